package unnamed

import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor

/** Utilities for escaping text.  */
class TextEscapes : ObjectConstructor<Any> {

    /**
     * Each call returns a new, empty LinkedTreeMap.
     */
    override fun construct(): Any {
        return LinkedTreeMap<Any, Any>()
    }

    companion object {
        /** Wraps a character sequence.  */
        @JvmStatic
        fun wrap(sequence: CharSequence): CharSequenceWrapper {
            return CharSequenceWrapper(sequence)
        }

        /** Escapes a byte sequence for use in a string. Escape codes are intended to be human-readable.  */
        @JvmStatic
        fun escapeBytes(input: ByteSequence): String {
            // The capacity is only a starting guess; escapes make the output longer.
            val builder = StringBuilder(input.size())
            for (i in 0 until input.size()) {
                // byteAt gives a signed byte, so bytes 0x80 to 0xFF come out negative here and
                // take the octal branch.
                val currentByte = input.byteAt(i).toInt()
                when (currentByte) {
                    '\n'.code -> builder.append("\\n")
                    '\r'.code -> builder.append("\\r")
                    '\t'.code -> builder.append("\\t")
                    '\u000B'.code -> builder.append("\\v")
                    '\u0007'.code -> builder.append("\\a")
                    '\u000C'.code -> builder.append("\\f")
                    '\u0008'.code -> builder.append("\\b")
                    '\\'.code -> builder.append("\\\\")
                    '\''.code -> builder.append("\\'")
                    '"'.code -> builder.append("\\\"")
                    else ->                 // Only printable ASCII characters are kept as is; the rest become octal escapes
                        if (currentByte < ' '.code || currentByte > '~'.code) {
                            builder.append('\\')
                            // Masking with 3 keeps the first digit in 0..3, so negative values
                            // still give three octal digits.
                            builder.append('0' + (currentByte ushr 6 and 3))
                            builder.append('0' + (currentByte ushr 3 and 7))
                            builder.append('0' + (currentByte and 7))
                        } else {
                            builder.append(currentByte.toChar())
                        }
                }
            }
            return builder.toString()
        }
    }
}
