/*
 * Picks the proxy list: an explicit proxy wins; otherwise the client's proxy selector is asked,
 * and a direct connection is the fallback.
 */
package unnamed

import java.net.Proxy

/*
 *    Select proxies that will be used to process this request
 */
class SelectProxiesLambda(
    private val client: ClientProxyHolder,
    private val request: Proxy?,
    private val response: Request
) : () -> List<Proxy> {
    override fun invoke(): List<Proxy> {
        if (request != null) {
            return listOf(request)
        }

        val uri = response.toUri()

        // Without a host, the selector is skipped and NO_PROXY is returned.
        if (uri.host == null) {
            return NetworkUtils.immutableListOf(arrayOf(Proxy.NO_PROXY))
        }

        val proxiesOrNull = client.clientConfig.proxySelector
            .select(uri)

        // A null or empty selector result also falls back to NO_PROXY.
        return proxiesOrNull.takeIf { !it.isNullOrEmpty() }
            ?.let(NetworkUtils::immutableCopyOf)
            ?: NetworkUtils.immutableListOf(arrayOf(Proxy.NO_PROXY))
    }
}
