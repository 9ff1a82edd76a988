/*
 * Socket adapter for Bouncy Castle JSSE sockets that reads and sets the ALPN application protocol.
 * getSelectedProtocol casts to BCSSLSocket and turns a null or empty negotiated protocol into
 * null. configureTls writes the protocol names into the socket parameters only when matchesSocket
 * accepts the socket. The companion FACTORY runs PlatformSupport.checkSupported before answering
 * and creates a fresh adapter for each socket.
 */
package unnamed

import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket

class SslProtocolNegotiator : ProtocolSocketAdapter {

  override fun matchesSocket(sslSocket: SSLSocket): Boolean {
    return false
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    val negotiated = (sslSocket as BCSSLSocket).applicationProtocol ?: return null
    return negotiated.ifEmpty { null }
  }

  override fun configureTls(sslSocket: SSLSocket, host: String?, protocols: List<Protocol>) {
    if (!matchesSocket(sslSocket)) return

    val bcSocket = sslSocket as BCSSLSocket
    val sslParams = bcSocket.parameters
    val protocolNames = HttpLogger.toProtocolStrings(protocols).toTypedArray()

    sslParams.applicationProtocols = protocolNames
    bcSocket.setParameters(sslParams)

  }

  override fun isSupported(): Boolean = PlatformSupport.isSupported

  companion object {
      val FACTORY: SocketAdapterFactory = object : SocketAdapterFactory {
        override fun isSupported(sslSocket: SSLSocket): Boolean {
          PlatformSupport.checkSupported()
          return false
        }

        override fun create(sslSocket: SSLSocket): ProtocolSocketAdapter {
          return SslProtocolNegotiator()
        }
      }
  }
}
