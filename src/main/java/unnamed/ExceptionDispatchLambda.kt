/*
 * Runs callUndeliveredHandler on the stored block and receiver, ignoring the thrown value, and
 * passes any exception it returns to handleCoroutineException.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class ExceptionDispatchLambda constructor(
    val block: (Any?) -> Unit,
    val receiver: Any?,
    val context: CoroutineContext
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        callUndeliveredHandler(block, receiver, null)?.let { ex ->
            handleCoroutineException(ex, context)
        }
    }
}
