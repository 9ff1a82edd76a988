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
        // Input with no '=' comes out unchanged byte for byte.
        if (quotedPrintable == null) {
            return null
        }

        val buffer = ByteArrayOutputStream()
        var i = 0
        while (i < quotedPrintable.size) {
            val b = quotedPrintable[i]
            if (b == '='.code.toByte()) {
                try {
                    // An '=' followed by CRLF is a soft line break and writes nothing; for example
                    // "a=\r\nb" decodes to "ab".
                    if (('\r' == quotedPrintable[++i].toInt().toChar() && '\n' == quotedPrintable[i + 1].toInt().toChar())) {
                        i += 1
                    } else {
                        // Two hex digits give one byte: "=3D" gives 3*16+13 = 61, which is '='.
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

    @JvmStatic
    fun startCoroutineInContext(
        coroutine: CoroutineJob,
        receiver: CoroutineJob?,
        block: Function2<CoroutineJob?, CoroutineJob, Any?>
    ): Any? {
        // An exception from block is wrapped, not thrown, so it passes through the completion path
        // first.
        val result = try {
            block.invoke(receiver, coroutine)
        } catch (e: Throwable) {
            HandledThrowable(false, e)
        }
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        var state = coroutine.completeWithResult(result)
        // WAITING means the job has not finished yet, so the caller still sees a suspension.
        if (state === JobStates.WAITING) {
            return COROUTINE_SUSPENDED
        }
        if (state is HandledThrowable) {
            throw state.cause
        }
        // A boxed state is unwrapped unless its content is null, in which case the box itself is
        // returned.
        val box = state as? StateBox
        if (box != null) {
            val boxed = box.state
            if (boxed != null) {
                state = boxed
            }
        }
        return state
    }

}
