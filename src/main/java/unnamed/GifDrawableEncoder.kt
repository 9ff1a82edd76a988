/*
 * Persists a GIF drawable's raw buffer to a file for a Glide-style disk cache and reports success
 * as a boolean. It also acts as a lifecycle that starts each listener the moment it is added, and
 * as a byte slicer. Its companion holds unrelated static helpers: task-log formatting, rounded
 * duration text, and checks against a closed-segment marker.
 */
package unnamed

import android.util.Log
import java.io.File
import java.io.IOException
import java.util.Arrays

/**
 * A [ResourceEncoder] that writes [GifDrawable] data to cache files.
 * It also acts as a [Lifecycle] that starts every added listener right away,
 * and as a [ByteArraySlicer].
 */
class GifDrawableEncoder : ResourceEncoder<GifDrawable>, Lifecycle, ByteArraySlicer {
    /**
     * The end index is offset plus length, so slice(b, 2, 3) copies bytes 2 to 4.
     */
    override fun slice(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        return Arrays.copyOfRange(bytes, offset, length + offset)
    }

    override fun removeListener(listener: LifecycleListener) {}

    /**
     * There is no stored state: each listener gets onStart immediately and is never tracked, so
     * removal has nothing to undo.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    /**
     * A failed write is logged only when WARN logging is enabled for the tag, and the method then
     * returns false rather than throwing.
     */
    override fun encode(
        data: Resource<GifDrawable>,
        file: File,
        options: Options
    ): Boolean {
        val drawable: GifDrawable = data.get()
        var success = false
        try {
            ByteBufferUtil.toFile(drawable.buffer, file)
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Failed to encode GIF drawable data", e)
            }
        }
        return success
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        // SOURCE tells the cache to keep the original data, not the transformed resource.
        return EncodeStrategy.SOURCE
    }

    companion object {
        private const val TAG = "GifEncoder"

        @JvmStatic
        fun logTask(task: Task, queue: TaskQueue, message: String) {
            // Pads the message to 22 characters so task names line up in the log.
            TaskRunner.logger.fine("${queue.name} ${String.format("%-22s", message)}: ${task.name}")
        }

        /** Formats a duration given in nanoseconds as a right aligned string in s, ms or µs. */
        @JvmStatic
        fun formatDuration(ns: Long): String {
            val s = when {
                ns <= -999_500_000 -> "${(ns - 500_000_000) / 1_000_000_000} s "
                ns <= -999_500 -> "${(ns - 500_000) / 1_000_000} ms"
                ns <= 0 -> "${(ns - 500) / 1_000} \u00b5s"
                ns < 999_500 -> "${(ns + 500) / 1_000} \u00b5s"
                ns < 999_500_000 -> "${(ns + 500_000) / 1_000_000} ms"
                else -> "${(ns + 500_000_000) / 1_000_000_000} s "
            }
            return String.format("%6s", s)
        }

        @JvmStatic
        fun getSegment(value: Any?): Segment<*> {
            // Fails with IllegalStateException on the closed marker; any other non-segment value
            // fails at the cast.
            if (value === SegmentSymbols.CLOSED) {
                error("Does not contain segment")
            }
            return value as Segment<*>
        }

        @JvmStatic
        fun isClosed(value: Any?): Boolean {
            // Uses reference identity, so only the marker object itself counts as closed.
            return value === SegmentSymbols.CLOSED
        }
    }
}
