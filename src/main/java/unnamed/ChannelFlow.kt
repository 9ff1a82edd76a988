/*
 * Holds a coroutine context, a capacity and an overflow policy for a flow, and merges new settings
 * into them. Collection in a runs through jn1.a with a ch0 built from the collector and this
 * object. b combines stored and requested settings and calls the subclass's d for a copy only when
 * something changed. toString lists only the settings that differ from EmptyCoroutineContext, -3
 * and SUSPEND.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@jd3
abstract class eh0<T>(
    @JvmField val a: CoroutineContext,
    @JvmField val b: Int,
    @JvmField val c: v40
) : qd2<T> {

    override suspend fun a(xb: xb2<T>) {
        jn1.a(ch0(xb, this))
    }

    override fun b(context: CoroutineContext, capacity: Int, onBufferOverflow: v40): wb2<T> {
        // the previously specified context takes precedence
        val newContext = context + this.a
        var newCapacity: Int
        val newOverflow: v40
        when {
            // A policy other than SUSPEND takes the requested capacity and policy as given;
            // otherwise -3 and then -2 on either side yield to the other side's capacity, and the
            // stored policy stays.
            onBufferOverflow != v40.SUSPEND -> {
                newCapacity = capacity
                newOverflow = onBufferOverflow
            }

            this.b == -3 -> {
                newCapacity = capacity
                newOverflow = this.c
            }

            capacity == -3 -> {
                newCapacity = this.b
                newOverflow = this.c
            }

            this.b == -2 -> {
                newCapacity = capacity
                newOverflow = this.c
            }

            capacity == -2 -> {
                newCapacity = this.b
                newOverflow = this.c
            }

            else -> { // choose sum capacity
                // Example: stored 64 and requested 16 give 80, while Int.MAX_VALUE plus 1 wraps
                // negative and is capped below.
                newCapacity = this.b + capacity
                if (newCapacity < 0) { // if addition overflows then cap at maximum capacity
                    newCapacity = Int.MAX_VALUE
                }
                newOverflow = this.c
            }
        }
        // nothing changed
        if (newContext == this.a && newCapacity == this.b && newOverflow == this.c) return this
        return d(newContext, newCapacity, newOverflow)
    }

    abstract suspend fun c(scope: co4<T>)

    abstract fun d(context: CoroutineContext, capacity: Int, onBufferOverflow: v40): eh0<T>

    override fun toString(): String {
        val props = ArrayList<String>(4)
        if (a !== EmptyCoroutineContext) {
            props.add("context=$a")
        }
        if (b != -3) {
            props.add("capacity=$b")
        }
        if (c != v40.SUSPEND) {
            props.add("onBufferOverflow=$c")
        }
        return "${javaClass.simpleName}[${props.joinToString(", ")}]"
    }
}
