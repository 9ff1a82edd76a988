/*
 * Yields the certificates for peerHost, filtered by the owner's builder when one is set or else as
 * given, with every entry cast to X509Certificate.
 */
package unnamed

import java.security.cert.Certificate
import java.security.cert.X509Certificate

class CertificateListProvider(
    private val owner: CertificateHolder, private val certificateList: List<Certificate>,
    private val peerHost: String
) : Function0<List<X509Certificate>> {


    override fun invoke() : List<X509Certificate> {
        val certificates = owner.builder?.filterCertificates(peerHost, certificateList) ?: certificateList
        return certificates.map { it as X509Certificate }
    }

}
