/*
 * Reads X.509 certificates from app assets opened through AssetManagerProviderHolder.
 * detectEncoding labels an asset PEM if any line starts with five dashes and DER otherwise.
 * Callers then pick loadX509Certificates, which hands the raw stream to CertificateFactory, or
 * loadPemCertificates, which rebuilds each BEGIN/END block as text and parses it on its own.
 */
package unnamed

import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

object AssetCertificateLoader {

    /**
     * Stops at the first dashed line; an empty asset or one without such a line yields DER.
     */
    fun detectEncoding(assetPath: String): FileEncoding {
        return AssetManagerProviderHolder.getInstance().provideAssetManager()
            .open(assetPath)
            .bufferedReader()
            .useLines { lines -> lines.firstOrNull { it.startsWith("-----") } }
            ?.let { FileEncoding.PEM } ?: FileEncoding.DER
    }

    fun loadX509Certificates(assetPath: String): ArrayList<X509Certificate> {
        val assetManager = AssetManagerProviderHolder.getInstance().provideAssetManager()
        val certificateFactory = CertificateFactory.getInstance("X.509")
        @Suppress("BlockingMethodInNonBlockingContext")
        assetManager.open(assetPath).use {
            // generateCertificates reads every certificate in the stream; the cast throws
            // ClassCastException for any non-X.509 entry.
            return certificateFactory.generateCertificates(it)
                .mapTo(ArrayList()) { cert -> cert as X509Certificate }
        }
    }

    fun loadPemCertificates(assetPath: String): ArrayList<X509Certificate> {
        val assetManager = AssetManagerProviderHolder.getInstance().provideAssetManager()
        val builder = StringBuilder()
        val factory = CertificateFactory.getInstance("X.509")
        val res = ArrayList<X509Certificate>()
        var found = false

        // Lines are joined without newlines, and a line holding both markers takes only the BEGIN
        // branch. Text outside blocks is skipped, so an asset with no markers returns an empty
        // list.
        assetManager.open(assetPath).reader().forEachLine {
            when {
                it.contains("BEGIN CERT") -> {
                    found = true
                    builder.setLength(0)
                    builder.append(it)
                }
                it.contains("END CERT") -> {
                    found = false
                    builder.append(it)
                    @Suppress("BlockingMethodInNonBlockingContext")
                    res.add(
                        factory.generateCertificate(builder.toString().byteInputStream())
                            as X509Certificate
                    )
                }
                found -> {
                    builder.append(it)
                }
            }
        }

        return res
    }

}
