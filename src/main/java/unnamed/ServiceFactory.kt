package unnamed

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

object ServiceFactory {
    @JvmStatic
    fun createStoreClient(baseUrl: String, cacheInterceptor: CacheBodyInterceptor?): StoreApi {
        return Retrofit.Builder().also {
            // Fails unless the store configuration is set up.
            StoreConfigurations.current as StoreConfigurationImpl
            val username = RemoteConfig.instance
                    .getString("/application/serviceproviderext/contentstore/storeusername", "")
            StoreConfigurations.current as StoreConfigurationImpl
            val password = RemoteConfig.instance
                    .getString("/application/serviceproviderext/contentstore/storepassword", "")
            StoreConfigurations.current as StoreConfigurationImpl

            // Basic auth sends these credentials on every request; the timeout is 60 000 ms, one
            // minute.
            OkHttpClientBuilderFactory.buildClientBuilder(
                    pinningOptions = PinningOptions(true, true, "Store", ""),
                    authType = AuthType.BASIC,
                    username = username,
                    password = password,
                    defaultAuthTypes = OkHttpClientBuilderFactory.defaultAuthTypes(),
                    connectionTimeout = 60_000)
                    .also { builder ->
                        if (cacheInterceptor != null) {
                            builder.addInterceptor(cacheInterceptor)
                        }
                        // The factory must be set on the builder before build(), or the configured
                        // client is not used.
                        it.callFactory(builder.build())
                    }
            it.baseUrl(baseUrl)

            it.addConverterFactory(GsonConverterFactory.create())
        }.build().create<StoreApi>()
    }
}
