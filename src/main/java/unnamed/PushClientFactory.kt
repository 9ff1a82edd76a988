package unnamed

object PushClientFactory : Function0<HttpClientHolder?> {
    override fun invoke(): HttpClientHolder {
        // Pinning is checked against the bundled certs/cacert.pem.
        val pinningOptions = PinningOptions(
            false,
            true,
            "PushNotifications",
            "certs/cacert.pem"
        )
        val okHttpClientBuilder = OkHttpClientBuilderFactory.buildClientBuilder(
            pinningOptions,
            username = PushConfig.username,
            password = PushConfig.password,
            timeout = 5000L
        )
        return HttpClientHolder(okHttpClientBuilder)
    }
}
