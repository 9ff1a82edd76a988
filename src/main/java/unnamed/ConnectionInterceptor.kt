/*
 * Opens the network connection for a call and hands a new exchange to the rest of the chain. Under
 * the call's lock it checks that exchanges are still accepted and that no request or response body
 * is open. It then asks the connection finder for a healthy connection using the chain's three
 * timeouts and builds a codec from it. The new exchange is stored on the call, both body flags are
 * set, and a copy of the chain carrying the exchange proceeds with the same request.
 */
package unnamed

import java.io.IOException

// Opens a connection for the request and passes the resulting exchange down the chain
object ConnectionInterceptor : RequestExecutor {
    @Throws(IOException::class)
    override fun execute(realChain: HttpRequest2): HttpResponse {
        val exchange = realChain.call
        synchronized(exchange) {
            check(exchange.acceptsExchanges) { "released" }
            check(!exchange.responseBodyOpen) { "Check failed." }
            check(!exchange.requestBodyOpen) { "Check failed." }
        }
        val finder = exchange.connectionFinder!!
        val connection = try {
            finder.findHealthyConnection(
                realChain.connectTimeoutMillis,
                realChain.readTimeoutMillis,
                realChain.writeTimeoutMillis,
                exchange.client.retryOnConnectionFailure,
                "GET" != realChain.request.method,
            ).newCodec(exchange.client, realChain)
        } catch (e: RouteFailureException) {
            finder.trackFailure(e.lastConnectException)
            throw e
        } catch (e: IOException) {
            finder.trackFailure(e)
            // Every failure is recorded on the finder. Plain I/O errors are rethrown wrapped as
            // RouteFailureException.
            throw RouteFailureException(e)
        }
        val newExchange = HttpExchange(exchange, exchange.eventListener, finder, connection)
        exchange.interceptorScopedExchange = newExchange
        exchange.activeExchange = newExchange
        synchronized(exchange) {
            exchange.requestBodyOpen = true
            exchange.responseBodyOpen = true
        }
        if (exchange.canceled) {
            throw IOException("Canceled")
        }
        return realChain.copy(exchange = newExchange).proceed(realChain.request)
    }
}
