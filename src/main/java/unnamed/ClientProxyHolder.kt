package unnamed

import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Holds proxy and route state for one call. The proxy list is resolved once, at construction.
 */
class ClientProxyHolder(
    val address: ConnectionAddress,
    val routeDatabase: RecordSource, val call: HttpCall,
    val eventListener: CallEventListener
) {
    /** State for negotiating the next proxy to use.  */
    var proxies: List<Proxy> = emptyList()
    var nextProxyIndex: Int = 0

    /** State for negotiating the next socket address to use.  */
    var inetSocketAddresses: List<InetSocketAddress> = emptyList()
    val postponedRoutes: ArrayList<Route> = ArrayList()

    init {
        val url = address.url
        proxies = ProxySelection(this, address.proxy, url).invoke()
        nextProxyIndex = 0
    }

    /** Returns true while a proxy is left to try or a postponed route remains.  */
    fun hasNextRoute(): Boolean {
        // Postponed routes count too, so an exhausted or empty proxy list still reports true while
        // any remain.
        return (nextProxyIndex < proxies.size
                || postponedRoutes.isNotEmpty())
    }

    /**
     * Steps over a fixed list of routes. hasNextRoute stays true while index is below the list
     * size.
     */
    class RouteIterator(routes: ArrayList<Route>) {
        var index: Int = 0
        val routes: List<Route> = routes

        fun hasNextRoute(): Boolean {
            return index < routes.size
        }
    }

}
