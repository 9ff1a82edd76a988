/*
 * accept hands a URI value and its result code to JunkManager as a one-item list.
 * callUndeliveredHandler runs a handler and folds any throwable it raises into a single error.
 */
package unnamed

import com.dortatra.wcl.URI

class UndeliveredElementHandler : ResultCallback7<Any> {

    override fun accept(code: Int, value: Any?) {
        val uri = value as URI
        JunkManager.onValidationResult(listOf(uri), code)
    }

    companion object {
        @JvmStatic
        fun callUndeliveredHandler(
            undeliveredHandler: (Any?) -> Unit,
            obj: Any?,
            caller: UndeliveredElementError?
        ): UndeliveredElementError? {
            try {
                undeliveredHandler(obj)
            } catch (e: Throwable) {
                // A new error wrapping e is returned when there is no earlier error or when e is
                // that error's cause. Otherwise e is added to caller as suppressed, and caller is
                // returned.
                if (caller == null || caller.cause === e) {
                    return UndeliveredElementError(
                        StringFormatter.format(obj, "Exception in undelivered element handler for "),
                        e
                    )
                }
                caller.addSuppressed(e)
            }
            return caller
        }
    }
}
