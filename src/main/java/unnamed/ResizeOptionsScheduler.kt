/*
 * Turns the outcome of a fallback callback into a follow-up resize task. On success it submits
 * RunnableTask with the request and 2. On failure it submits ResizeRunnable2 with the request,
 * maxSize, sizeMap and 0.
 */
package unnamed

import android.util.SparseArray

class ResizeOptionsScheduler(
    private val request: OperationHolder,
    private val sizeMap: SparseArray<*>,
    private val maxSize: Int
) : FallbackCallback {

    override fun onSuccess() {
        WmcTask.TaskBuilder(
            "PreProcessor.processResizeOptions.5"
        ).apply {
            runnable = RunnableTask(request, 2)
        }.run {
            SettingAction.submitTask(this)
        }
    }

    override fun onFailure() {
        WmcTask.TaskBuilder(
            "PreProcessor.processResizeOptions.4"
        ).apply {
            runnable = ResizeRunnable2(request, maxSize, sizeMap, 0)
        }.run {
            SettingAction.submitTask(this)
        }
    }
}
