/*
 * Pins TLS server certificates to RSA public keys read once, at construction, from a bundled asset
 * in PEM or DER form. The constructor also sets up the platform's default X509 trust managers. A
 * server chain is accepted only if those default managers accept it and at least one certificate
 * in the chain carries a pinned key. Errors while reading or parsing the asset propagate out of
 * the constructor.
 */
package unnamed

import android.annotation.SuppressLint
import android.util.Base64
import java.security.KeyFactory
import java.security.KeyStore
import java.security.PublicKey
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

open class PinnedTrustManager : X509TrustManager {

    val publicKeys: List<PublicKey>
    val trustManagerFactory: TrustManagerFactory

    init {
        // Pinned keys come from the asset file; certificates in it are used when it holds no plain keys.
        val encoding = SecurityUtils.detectFileEncoding("")
        AppLogger.logDebug(
            "SecurityUtils",
            "getPublicKeysFromFile",
            "File=[] was recognized with encoding=[$encoding]"
        )
        val keys: List<PublicKey> = when (encoding) {
            FileEncoding.PEM -> {
                val manager = AssetManagerProviderHolder.getInstance().provideAssetManager()
                val builder = StringBuilder()
                val keyFactory = KeyFactory.getInstance("RSA")
                val pemKeys = ArrayList<PublicKey>()
                // Lines between the public-key begin and end markers are joined into one base64
                // body. Empty lines and lines outside a block are skipped, so a file holding three
                // key blocks yields three keys.
                manager.open("").bufferedReader().use { reader ->
                    var inKey = false
                    for (line in reader.lineSequence()) {
                        if (line.isEmpty()) {
                            continue
                        }
                        if (PemMarkers.BEGIN_MARKERS["PUBLIC_KEY"] == line) {
                            inKey = true
                            continue
                        }
                        if (PemMarkers.END_MARKERS["PUBLIC_KEY"] == line) {
                            val keyBytes = Base64.decode(builder.toString(), Base64.DEFAULT)
                            pemKeys.add(keyFactory.generatePublic(X509EncodedKeySpec(keyBytes)))
                            // The buffer is cleared so the next block does not decode with this
                            // body prepended.
                            builder.setLength(0)
                            inKey = false
                            continue
                        }
                        if (inKey) {
                            builder.append(line)
                        }
                    }
                }
                // With no bare key blocks, the keys of the PEM certificates in the same asset are
                // pinned instead.
                if (pemKeys.isNotEmpty()) {
                    pemKeys
                } else {
                    SecurityUtils.readPemCertificates("").map { it.publicKey }
                }
            }
            FileEncoding.DER -> {
                val key = AssetManagerProviderHolder.getInstance().provideAssetManager().open("").use { stream ->
                    try {
                        // The whole asset is parsed as one encoded public key. An
                        // InvalidKeySpecException yields null, which sends the DER case to its
                        // certificate fallback.
                        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(stream.readBytes()))
                    } catch (e: InvalidKeySpecException) {
                        null
                    }
                }
                if (key != null) {
                    listOf(key)
                } else {
                    SecurityUtils.readDerCertificates("").map { it.publicKey }
                }
            }
        }
        AppLogger.logDebug(
            "SecurityUtils",
            "getPublicKeysFromFile",
            "Successfully read ${keys.size} public keys from file"
        )
        publicKeys = keys
        trustManagerFactory = TrustManagerFactory.getInstance("X509")
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        trustManagerFactory.init(null as KeyStore?)
    }

    @SuppressLint("TrustAllX509TrustManager")
    final override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
    }

    @Throws(CertificateException::class, IllegalArgumentException::class)
    override fun checkServerTrusted(certificates: Array<out X509Certificate>?, authType: String) {
        // A null or empty chain is logged and rejected before any trust check runs.
        if (certificates == null || certificates.isEmpty()) {
            val exception = IllegalArgumentException("certificate array is empty or null")
            AppLogger.logException(exception)
            throw exception
        }
        // Each default trust manager throws on a chain it rejects, which ends the check before the
        // pin comparison.
        for (trustManager in trustManagerFactory.trustManagers) {
            (trustManager as X509TrustManager).checkServerTrusted(certificates, authType)
        }
        // Every certificate in the chain is compared, not just the leaf, so a chain whose
        // intermediate carries a pinned key passes. The first equal key returns at once.
        for (cert in certificates) {
            for (publicKey in publicKeys) {
                if (publicKey == cert.publicKey) {
                    return
                }
            }
        }
        // Reached when no key matches, including when the pinned list is empty.
        throw CertificateException("Not trusted")
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return emptyArray()
    }
}
