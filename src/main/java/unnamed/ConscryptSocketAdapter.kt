/*
 * Applies Conscrypt-specific TLS setup only to sockets that Conscrypt recognises and leaves other
 * sockets untouched. The companion factory checks Conscrypt support before matching and creates a
 * fresh adapter for each socket.
 */
package unnamed

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

/** An adapter for [SSLSocket] instances intended for use with Conscrypt.  */
class ConscryptSocketAdapter : TlsSocketAdapter {
  override fun matchesSocket(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

  override fun isSupported(): Boolean = ConscryptCheck.available

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    // Returns null for non-Conscrypt sockets instead of passing them to Conscrypt.
    return if (!matchesSocket(sslSocket)) null else Conscrypt.getApplicationProtocol(sslSocket)
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    if (!matchesSocket(sslSocket)) return

    // Enable ALPN.
    Conscrypt.setUseSessionTickets(sslSocket, true)
    // Protocols are converted to name strings because Conscrypt takes ALPN protocols as an array.
    val names = HttpLogger.ProtocolList.protocolNames(protocols).toTypedArray()
    Conscrypt.setApplicationProtocols(sslSocket, names)
  }

  companion object {
    @JvmField
    val FACTORY = object : LazySocketAdapter.SocketAdapterFactory {
      override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return ConscryptCheck.isSupported() && Conscrypt.isConscrypt(sslSocket)
      }

      override fun create(sslSocket: SSLSocket): TlsSocketAdapter {
        return ConscryptSocketAdapter()
      }
    }
  }
}
