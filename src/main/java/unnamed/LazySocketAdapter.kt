/*
 * Defers creating the TLS extension handler until a socket the factory supports arrives, then
 * reuses that one handler for every later socket.
 */
package unnamed

import javax.net.ssl.SSLSocket

/**
 * Protects [socketAdapterFactory] from racy callers by synchronizing in [selectDelegate].
 */
class LazySocketAdapter(
    val socketAdapterFactory: SocketAdapterFactory
) : TlsExtensionHandler {

    var delegate: TlsExtensionHandler? = null

    override fun isSupported(sslSocket: SSLSocket) =
        socketAdapterFactory.isSupported(sslSocket)


    override fun supportsTlsExtensions(): Boolean {
        return true
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        selectDelegate(sslSocket)?.getSelectedProtocol(sslSocket)


    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<TlsProtocol>
    ) {
        selectDelegate(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    @Synchronized fun selectDelegate(sslSocket: SSLSocket): TlsExtensionHandler? {
        // If the socket is unsupported, delegate stays null and the calls above do nothing; once
        // set, later sockets get the same delegate without a new support check.
        if (delegate == null && socketAdapterFactory.isSupported(sslSocket)) {
            delegate = socketAdapterFactory.create(sslSocket)
        }
        return delegate
    }

    interface SocketAdapterFactory {
        fun isSupported(sslSocket: SSLSocket): Boolean
        fun create(sslSocket: SSLSocket): TlsExtensionHandler
    }

}
