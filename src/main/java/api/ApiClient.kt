/*
 * Services come from one cached Retrofit, which is rebuilt whenever the Koin base URL property no
 * longer matches it. Every rebuilt instance shares a single lazily created OkHttpClient.
 */
package api

import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import session.AppSession

/**
 * Builds the Retrofit services of the church backend. The base URL is the Koin property
 * `api.base.url` (assets/koin.properties); every request carries the session's authorization.
 */
object ApiClient {
    private var retrofit: Retrofit? = null

    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // Read on every request, so a token saved later applies to the next call; with no
                // stored value the header is left off.
                AppSession.getInstance().getString("PREFERENCES_AUTHORIZATION_KEY")
                    ?.let { request.header("Authorization", it) }
                chain.proceed(request.build())
            }
            .build()
    }

    @JvmStatic
    fun <T> createService(service: Class<T>): T = retrofit().create(service)

    /**
     * Synchronized so concurrent callers never build two instances at once; error() throws
     * IllegalStateException when the property is missing.
     */
    @Synchronized
    private fun retrofit(): Retrofit {
        val baseUrl = GlobalContext.get().getProperty<String>("api.base.url")
            ?: error("api.base.url is not set in koin.properties")
        return retrofit?.takeIf { it.baseUrl().toString() == baseUrl }
            ?: Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .also { retrofit = it }
    }
}
