/*
 * Builds the app's Koin dependency graph as an App Startup step and hands back the started
 * KoinApplication. It binds the Android context, loads file properties, then registers the
 * service, repository, mapper, use case, facade, view model, custom view and validator modules in
 * one call.
 */
package br.com.velrerix.domain.initializer

import android.content.Context
import androidx.startup.Initializer
import br.com.velrerix.data.di.mapperModule
import br.com.velrerix.data.di.repositoryModule
import br.com.velrerix.data.network.service.serviceModule
import br.com.velrerix.domain.di.facadeModule
import br.com.velrerix.domain.di.useCaseModule
import br.com.velrerix.domain.di.validatorModule
import br.com.velrerix.presentation.di.customViewModule
import br.com.velrerix.presentation.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin

class KoinInitializer : Initializer<KoinApplication> {
    override fun create(context: Context): KoinApplication {
        // startKoin sets the global Koin context, so this must run once per process; starting Koin
        // a second time fails.
        return startKoin {
            androidContext(context)
            // Reads Koin properties from the app's assets before the modules are registered.
            androidFileProperties()
            modules(
                serviceModule(),
                repositoryModule(),
                mapperModule(),
                useCaseModule(),
                facadeModule(),
                viewModelModule(),
                customViewModule(),
                validatorModule(),
            )
        }
    }

    /**
     * No dependencies, so App Startup may run this before or after the other initializers.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf()
}
