/*
 * Line callback that pulls X.509 certificates out of PEM text. A begin marker turns on capture,
 * and body lines are appended to pemBuffer. The end marker base64-decodes the buffer, parses every
 * certificate in it with certFactory, and adds them to certificates. The flag is a Ref, so the
 * state is shared with the caller across calls.
 */
package unnamed

import android.util.Base64
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class PemLineHandler(
    val certificateSeen: Ref.BooleanRef,
    val pemBuffer: StringBuilder,
    val certFactory: CertificateFactory,
    val certificates: ArrayList<X509Certificate>,
) : (String) -> Unit {

    override fun invoke(line: String) {
        // Empty lines are skipped. Lines outside a begin/end pair are dropped. Markers must match
        // exactly, so a line with surrounding whitespace is not taken as a marker.
        if (line.isNotEmpty()) {
            if (PemMarkers.BEGIN_MARKERS["CRT"] == line) {
                // Start collecting the certificate body
                certificateSeen.element = true
            } else if (PemMarkers.END_MARKERS["CRT"] == line) {
                val bytes = Base64.decode(pemBuffer.toString(), Base64.DEFAULT)
                val input = ByteArrayInputStream(bytes)
                @Suppress("UNCHECKED_CAST")
                val certs = certFactory.generateCertificates(input) as Collection<X509Certificate>
                certificates.addAll(certs)
                // Clearing the buffer and the flag makes the next certificate block start fresh.
                pemBuffer.setLength(0)
                certificateSeen.element = false
            } else if (certificateSeen.element) {
                pemBuffer.append(line)
            }
        }
    }
}
