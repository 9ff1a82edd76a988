package unnamed

import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 * Reads the pinned keys and certificates shipped as app assets.
 */
object SecurityUtils {

    private const val PEM_PREFIX = "-----BEGIN"

    /**
     * PEM when the asset starts with a PEM header (after leading blanks), DER otherwise.
     */
    fun detectFileEncoding(assetPath: String): FileEncoding {
        val head = AssetManagerProviderHolder.getInstance().provideAssetManager().open(assetPath).use { stream ->
            val buffer = ByteArray(64)
            val read = stream.read(buffer)
            if (read <= 0) "" else String(buffer, 0, read, Charsets.US_ASCII)
        }
        return if (head.trimStart().startsWith(PEM_PREFIX)) FileEncoding.PEM else FileEncoding.DER
    }

    fun readPemCertificates(assetPath: String): List<X509Certificate> = readCertificates(assetPath)

    fun readDerCertificates(assetPath: String): List<X509Certificate> = readCertificates(assetPath)

    /**
     * The X.509 factory reads both encodings, and every certificate of the asset.
     */
    private fun readCertificates(assetPath: String): List<X509Certificate> {
        return AssetManagerProviderHolder.getInstance().provideAssetManager().open(assetPath).use { stream ->
            CertificateFactory.getInstance("X.509").generateCertificates(stream).map { it as X509Certificate }
        }
    }
}
