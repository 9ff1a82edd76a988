/*
 * Holds the three shared state tokens that AtomicStateHolder compares by identity, plus a
 * quoted-printable byte decoder.
 */
package unnamed

import java.io.ByteArrayOutputStream
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

object CoroutineUtils {
    @JvmField
    val REG_STATE = StateToken("STATE_REG")
    @JvmField
    val COMPLETED_STATE = StateToken("STATE_COMPLETED")
    @JvmField
    val CANCELLED_STATE = StateToken("STATE_CANCELLED")

    /**
     * Decodes quoted-printable bytes; returns null for malformed input.
     */
    @JvmStatic
    fun decodeQuotedPrintable(quotedPrintable: ByteArray?): ByteArray? {
        if (quotedPrintable == null) {
            return null
        }

        val buffer = ByteArrayOutputStream()
        var i = 0
        while (i < quotedPrintable.size) {
            val b = quotedPrintable[i]
            // An "=" followed by CR LF is a soft line break: both bytes are skipped and nothing is
            // written. Otherwise the next two hex digits form one byte, so "=3D" gives (3 shl 4) +
            // 13 = 61.
            if (b == '='.code.toByte()) {
                try {
                    // Input that ends after "=", or after "=" and one more byte, indexes past the
                    // array. That exception is caught and returns null.
                    if (('\r' == quotedPrintable[++i].toInt().toChar() && '\n' == quotedPrintable[i + 1].toInt().toChar())) {
                        i += 1
                    } else {
                        // Character.digit accepts both upper and lower case hex letters and
                        // returns -1 for anything else.
                        val u = Character.digit(quotedPrintable[i].toInt().toChar(), 16)
                        val l = Character.digit(quotedPrintable[++i].toInt().toChar(), 16)
                        if (u == -1 || l == -1) {
                            return null
                        }
                        buffer.write((u shl 4) + l)
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                    return null
                }
            } else {
                buffer.write(b.toInt())
            }
            i++
        }
        return buffer.toByteArray()
    }

}
