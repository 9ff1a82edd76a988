package unnamed

import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.api.COMLibURICtx
import kotlin.jvm.internal.Ref

class ContextValidationCallback(
    private val subscription: Ref.ObjectRef<EventSubscription>,
    private val wasBlockCalled: Ref.BooleanRef,
    private val uriDependentBlock: () -> Unit
) : COMLibURICtx.ContextValidationChangeEventCallback {
    /**
     * An event indicating the context validation has finished or changed
     *
     * @param isContextConstructionFinished
     *  `true` context validation finished
     */
    override fun onCtxValidationChanged(isContextConstructionFinished: Boolean) {
        // Only a finished context validation triggers the work. Intermediate changes are ignored.
        if (!isContextConstructionFinished) return
        val task = UnsubscribeOnceLambda(subscription, wasBlockCalled, uriDependentBlock)
        // The unsubscribe-and-run step is posted to TaskRunner rather than run inside this
        // callback. The shared refs let that task dispose the subscription and make sure the block
        // runs once.
        TaskRunner.execute("ControlUtils.subscribeContextValidationChangeEvent", 5, task)
    }
}
