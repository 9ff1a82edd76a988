/*
 * Invoking it cleans the source's certificates for the request's host with the config's chain
 * cleaner, which must be non-null or invoke throws.
 */
package unnamed

import java.security.cert.Certificate

class CertificateChainLambda(
    private val sslConfig: SslConfig,
    private val certificateSource: CertificateSource,
    private val request: ConnectionRequest,
) : () -> Any? {

    override fun invoke(): Any? {
        val chainCleaner = sslConfig.chainCleaner!!
        val certificates: List<Certificate> = certificateSource.certificates()
        return chainCleaner.cleanChain(request.address.host, certificates)
    }
}
