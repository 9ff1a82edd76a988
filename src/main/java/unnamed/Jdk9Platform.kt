/*
 * Negotiates ALPN through the Java 9 SSLParameters and SSLSocket APIs, and detects once, at class
 * load, whether those APIs exist.
 */
package unnamed

import javax.net.ssl.SSLSocket

class Jdk9Platform : HttpLogger() {

    companion object {
        @JvmField
        val alpnSupported: Boolean

        init {
            // A version such as "1.8" fails toIntOrNull, so support is then checked by looking up
            // getApplicationProtocol through reflection.
            alpnSupported = System.getProperty("java.specification.version")?.toIntOrNull()?.let {
                it >= 9
            } ?: try {
                SSLSocket::class.java.getMethod("getApplicationProtocol")
                true
            } catch (_: NoSuchMethodException) {
                false
            }
        }
    }

    @ApiMarker
    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        val sslParameters = sslSocket.sslParameters
        sslParameters.applicationProtocols = HttpLogger.encodeProtocols(protocols).toTypedArray<String>()
        sslSocket.sslParameters = sslParameters
    }

    @ApiMarker
    override fun selectedProtocol(sslSocket: SSLSocket): String? {
        return try {
            // A null or empty value means no protocol was negotiated. Sockets that throw
            // UnsupportedOperationException also give null.
            when (val applicationProtocol = sslSocket.applicationProtocol) {
                null,
                "" -> null
                else -> applicationProtocol
            }
        } catch (_: UnsupportedOperationException) {
            null
        }
    }
}
