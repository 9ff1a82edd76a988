package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.EventSubscription
import kotlin.jvm.internal.Ref

/**
 * This class watches for the application COMLib context validation state and runs the callback
 * once the context is valid.
 */
internal class ContextValidationWatcher : Function0<Unit> {
    private val callback: Function0<Unit>

    constructor(callback: Function0<Unit>) {
        this.callback = callback
    }

    override operator fun invoke() {
        // Both the subscription callback and the immediate check below may fire, so this shared
        // flag makes sure the callback runs once at most.
        val called = Ref.BooleanRef()
        val callbackEventSubscription = Ref.ObjectRef<EventSubscription>()
        val comLibUniEventListener =
            ContextValidationCallback(callbackEventSubscription, called, callback)
        // The subscription is made before the validity check, so a validation that happens between
        // the two is not missed.
        callbackEventSubscription.element =
            COMLibApp.comLibInstance().uri().subscribeContextValidationChangeEvent(
                comLibUniEventListener
            )

        /* If the context is already valid, unsubscribe from context validation
         * and run the callback right away
         */
        if (AppUtils.hasValidContext()) {
            COMLibApp.comLibInstance().uri().unsubscribe(callbackEventSubscription.element)
            // The lock is on the class object, so it is shared by every watcher instance.
            synchronized(ContextValidationWatcher::class.java) {
                if (!called.element) {
                    called.element = true
                    callback()
                }
            }
        }
    }
}
