/*
 * Builds a new OkHttp client on every call for push notifications, with pinning options that name
 * the bundled PEM certificate file, acknowledgement credentials from PushConfig and a 5000 ms
 * connection timeout.
 */
package unnamed

import okhttp3.OkHttpClient

object PushClientFactory : Function0<OkHttpClient?> {
    override fun invoke(): OkHttpClient {
        val pinningOptions = PinningOptions(
            false,
            true,
            "PushNotifications",
            "certs/cacert.pem"
        )
        val okHttpClientBuilder = OkHttpClientBuilderFactory.buildClientBuilder(
            pinningOptions,
            userName = PushConfig.ackUsername,
            password = PushConfig.ackPassword,
            connTimeout = 5000L
        )
        return okHttpClientBuilder.build()
    }
}
