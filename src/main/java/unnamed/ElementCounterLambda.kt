/*
 * Fold step that counts coroutine context elements: each call returns the running count plus one
 * and ignores the element.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object ElementCounterLambda : kotlin.jvm.functions.Function2<Int, CoroutineContext.Element?, Int> {
    override fun invoke(i: Int, ele: CoroutineContext.Element?): Int {
        return i + 1
    }

}
