package unnamed

import kotlin.jvm.JvmField

/**
 * Pairs a result with a handler that receives the cancellation cause.
 */
data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)
