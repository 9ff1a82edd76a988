/*
 * Suspends the caller on its intercepted continuation and, typed Nothing, never returns normally.
 */
package unnamed

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun suspendUntilResumed(): Nothing = suspendCoroutineUninterceptedOrReturn { cont ->
    val cf = cf0<Nothing>(1, cont.intercepted())
    cf.s()
    cf.r()
}
