package unnamed

import java.io.EOFException
import java.io.IOException

/** A sink that reports the first exception thrown by its delegate and ignores all later calls.  */
class OnExceptionSink
/**
 * @param onException this is invoked with the first exception thrown by `delegate`.
 */
(delegate: Sink, @JvmField val onException: (IOException) -> Unit) : ForwardingSink(delegate) {
    // Set once by the first IOException and never cleared; after that every call is ignored.
    @JvmField
    var failed: Boolean = false

    @Throws(EOFException::class)
    override fun write(source: Buffer2, byteCount: Long) {
        // Bytes are still consumed from source, so the caller's buffer is drained as if the write
        // had worked.
        if (failed) {
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            failed = true
            // The exception is reported instead of rethrown, and only for the first failure.
            onException(e)
        }

    }

    override fun close() {
        // After a failure, close does not reach the delegate.
        if (failed) return
        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }

    }

    override fun flush() {
        if (failed) return
        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }

    }
}
