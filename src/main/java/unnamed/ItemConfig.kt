package unnamed

import okhttp3.OkHttpClient

/**
 * HTTP settings a link-preview host hands out through ItemDescriptor.getConfig: the client
 * builder the host prepared (pinning, user agent, logging, disk cache) and whether fetches may be
 * answered from that cache.
 */
class ItemConfig(val clientBuilder: OkHttpClient.Builder) {

    /**
     * When false every fetch goes to the network and bypasses the builder's HTTP cache.
     */
    @Volatile
    var useCache: Boolean = false

    /**
     * Built once on first use, so every fetch shares one connection pool and one cache.
     */
    val client: OkHttpClient by lazy { clientBuilder.build() }
}
