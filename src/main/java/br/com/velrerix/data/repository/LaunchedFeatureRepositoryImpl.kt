/*
 * Fetches the novelties of one type and marks the returned ones as shown right away, so getUnseen
 * returns each id only once.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.HomeService
import i9.LaunchedFeatureRepository
import session.AppSession

/** Novelties from the backend, less the ones whose ids the session holds as shown. */
class LaunchedFeatureRepositoryImpl(private val api: HomeService) : LaunchedFeatureRepository {
    override suspend fun getUnseen(type: String) = api.getLaunchedFeatures(type).let { features ->
        val key = "LAUNCHED_FEATURES_SEEN_$type"
        // Example: with 3,5 stored and ids 3, 5 and 7 fetched, only 7 is returned and 3,5,7 is
        // stored.
        val seen = AppSession.getInstance().getString(key, "").orEmpty().split(",").toSet()
        features.filter { it.id.toString() !in seen }.also { unseen ->
            AppSession.getInstance().putString(key, (seen + unseen.map { it.id.toString() }).joinToString(","))
        }
    }
}
