/*
 * Checks a server chain with the inherited pinned check and then with the custom manager. A
 * CertificateException from either rejects the chain. Accepted issuers come only from the custom
 * manager.
 */
package unnamed

import java.security.cert.CertificateException
import java.security.cert.X509Certificate

class DelegatingTrustManager(private val customTrustManager: SystemAndCustomTrustManager) : PinnedTrustManager() {

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String) {
        super.checkServerTrusted(chain, authType)
        customTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return customTrustManager.acceptedIssuers
    }
}
