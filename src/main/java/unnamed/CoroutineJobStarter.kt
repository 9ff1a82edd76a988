package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

object CoroutineJobStarter {
    @JvmStatic
    fun startCoroutineInContext(
        coroutine: CoroutineJob,
        receiver: CoroutineJob?,
        block: Function2<CoroutineJob?, CoroutineJob, Any?>
    ): Any? {
        // An exception from block is wrapped, not thrown, so it passes through the completion path
        // first.
        val result = try {
            block.invoke(receiver, coroutine)
        } catch (e: Throwable) {
            HandledThrowable(false, e)
        }
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        var state = coroutine.completeWithResult(result)
        // WAITING means the job has not finished yet, so the caller still sees a suspension.
        if (state === JobStates.WAITING) {
            return COROUTINE_SUSPENDED
        }
        if (state is HandledThrowable) {
            throw state.cause
        }
        // A boxed state is unwrapped unless its content is null, in which case the box itself is
        // returned.
        val box = state as? StateBox
        if (box != null) {
            val boxed = box.state
            if (boxed != null) {
                state = boxed
            }
        }
        return state
    }
}
