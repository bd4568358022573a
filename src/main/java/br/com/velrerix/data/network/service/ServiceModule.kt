/*
 * Registers one Koin factory per backend interface, so a class that injects one of these services
 * gets an instance built by ApiClient for that interface.
 */
package br.com.velrerix.data.network.service


import api.ApiClient
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * A Koin factory runs its block on every resolution, so each injection builds a fresh service
 * object instead of sharing one.
 */
fun serviceModule(): Module = module {
    factory { ApiClient.createService(VelreRixApi::class.java) }
    factory { ApiClient.createService(JourneyService::class.java) }
    factory { ApiClient.createService(KidsService::class.java) }
    factory { ApiClient.createService(EventService::class.java) }
    factory { ApiClient.createService(NewsService::class.java) }
    factory { ApiClient.createService(HomeService::class.java) }
    factory { ApiClient.createService(DonationService::class.java) }
    factory { ApiClient.createService(DownloadService::class.java) }
    factory { ApiClient.createService(BibleService::class.java) }
    factory { ApiClient.createService(CellService::class.java) }
    factory { ApiClient.createService(ProfileStepService::class.java) }
    factory { ApiClient.createService(LiveService::class.java) }
    factory { ApiClient.createService(PreachService::class.java) }
}
