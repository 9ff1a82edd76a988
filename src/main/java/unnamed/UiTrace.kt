package unnamed

import android.os.Trace

/**
 * Instant markers in the system trace for UI work, each named after the method that sets it.
 */
object UiTrace {

    @JvmStatic
    fun mark() {
        if (!Trace.isEnabled()) return
        val stack = Thread.currentThread().stackTrace
        // The caller is the frame right after this method's own frame.
        val self = stack.indexOfFirst { it.className == UiTrace::class.java.name && it.methodName == "mark" }
        val caller = stack.getOrNull(self + 1)
        Trace.beginSection(caller?.let { "${it.className.substringAfterLast('.')}.${it.methodName}".take(127) } ?: "UiTrace")
        Trace.endSection()
    }
}
