package unnamed

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trusts a server chain that the system certificate authorities accept, or else one that the
 * custom certificate authorities of the asset file (PEM or DER) accept.
 */
class SystemAndCustomTrustManager(certificateAuthorityFileName: String) : X509TrustManager {

    private val systemTrustManager: X509TrustManager = trustManagerFor(null)
    private val customTrustManager: X509TrustManager

    init {
        val certificates = if (AssetCertificateLoader.detectEncoding(certificateAuthorityFileName) == FileEncoding.PEM) {
            AssetCertificateLoader.loadPemCertificates(certificateAuthorityFileName)
        } else {
            AssetCertificateLoader.loadX509Certificates(certificateAuthorityFileName)
        }
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        keyStore.load(null, null)
        certificates.forEachIndexed { index, certificate -> keyStore.setCertificateEntry("ca$index", certificate) }
        customTrustManager = trustManagerFor(keyStore)
    }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String) {
        systemTrustManager.checkClientTrusted(chain, authType)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String) {
        try {
            systemTrustManager.checkServerTrusted(chain, authType)
        } catch (e: CertificateException) {
            UiLog.debug("SystemAndCustomTrustManager", "checkServerTrusted", "not trusted by the system, checking custom CAs: " + e.message)
            customTrustManager.checkServerTrusted(chain, authType)
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return systemTrustManager.acceptedIssuers + customTrustManager.acceptedIssuers
    }

    private fun trustManagerFor(keyStore: KeyStore?): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
