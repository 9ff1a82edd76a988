package unnamed

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every change to [function]; it equals any other
 * observer adapting the same function.
 */
class FunctionObserver<T>(val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {

    /**
     * Equality and hash both rest on the wrapped function alone, so removing an observer works
     * with any adapter wrapping the same function.
     */
    override fun equals(other: Any?): Boolean {
        var isEqual = false
        if (other is Observer<*> && other is FunctionAdapter) {
            isEqual = function == other.getFunctionDelegate()
        }
        return isEqual
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(t: T) {
        function.invoke(t)
    }
}
