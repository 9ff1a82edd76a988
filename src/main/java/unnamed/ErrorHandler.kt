/*
 * Ignores the throwable and passes the stored argument to owner.onError.
 */
package unnamed

class ErrorHandler(val owner: StateHolder, val argument: Any) : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        owner.onError(argument)
    }
}
