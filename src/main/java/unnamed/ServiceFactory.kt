/*
 * Builds the Retrofit client for the store API. Credentials read from remote configuration feed an
 * OkHttp client with a 60-second connect timeout and an optional caching interceptor, and requests
 * resolve against the given baseUrl with Gson conversion.
 */
package unnamed

import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

object ServiceFactory {
    @JvmStatic
    fun createStoreClient(baseUrl: String, cacheInterceptor: okhttp3.Interceptor?): StoreApi {
        return Retrofit.Builder().also {
            // Fails unless the store configuration is set up.
            SharedState.configuration as StoreConfigurationImpl
            val username = RemoteConfig.instance
                    .getString("/application/serviceproviderext/contentstore/storeusername", "")
            SharedState.configuration as StoreConfigurationImpl
            val password = RemoteConfig.instance
                    .getString("/application/serviceproviderext/contentstore/storepassword", "")
            SharedState.configuration as StoreConfigurationImpl

            OkHttpClientBuilderFactory.buildClientBuilder(
                    options = PinningOptions(true, true, "Store", ""),
                    logLevel = HttpLoggingInterceptor.Level.BASIC,
                    userName = username,
                    password = password,
                    connTimeout = 60_000)
                    .also { builder ->
                        if (cacheInterceptor != null) {
                            // Added after the builder factory's own setup, so it runs after any
                            // interceptors that factory already registered.
                            builder.addInterceptor(cacheInterceptor)
                        }
                        // The finished OkHttpClient becomes Retrofit's call factory, so Retrofit
                        // does not create its own default client.
                        it.callFactory(builder.build())
                    }
            it.baseUrl(baseUrl)

            // Gson parses response bodies into the return types declared on StoreApi.
            it.addConverterFactory(GsonConverterFactory.create())
        }.build().create<StoreApi>()
    }
}
