/*
 * A callable that unsubscribes an event subscription when one is set, then runs the callback at
 * most once. The shared Ref holders let several copies agree on whether the callback already ran.
 */
package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.EventSubscription
import kotlin.jvm.internal.Ref

class UnsubscribeOnceLambda(val subscription: Ref.ObjectRef<EventSubscription>, val invoked: Ref.BooleanRef, val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        // This runs on every call and is outside the lock, so unsubscribe can be requested more
        // than once.
        if (this.subscription.element != null) {
            COMLibApp.comLibInstance().uri().unsubscribe(this.subscription.element)
        }

        val invoked = this.invoked
        val callback = this.callback

        // Holding the class lock while the flag is checked and set keeps the callback to one run,
        // even when calls overlap. The callback runs while that lock is held.
        synchronized(ContextValidationWatcher::class.java) {
            if (!invoked.element) {
                invoked.element = true
                callback()
            }
        }
    }
}
