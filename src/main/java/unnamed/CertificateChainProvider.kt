/*
 * Lists the session's certificates as X509Certificate; throws if the session is null.
 */
package unnamed

import java.security.cert.X509Certificate

class CertificateChainProvider(
    val sessionHolder: Connection,
) : () -> Any? {

    override fun invoke(): Any? {
        return sessionHolder.session!!.certificates()
            .map { cert -> cert as X509Certificate }
    }
}
