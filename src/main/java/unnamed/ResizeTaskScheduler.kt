/*
 * Turns the outcome of a fallback into a follow-up task. On success it submits a NoneStateRunnable
 * carrying the processor, size cache and request id; on failure it submits a TargetActionRunnable
 * with the processor and 0. Each is submitted under its own task id.
 */
package unnamed

import android.util.SparseArray

internal class ResizeTaskScheduler(
    private val processor: OperationHolder,
    private val sizeCache: SparseArray<*>,
    private val requestId: Int
) : FallbackCallback {
    override fun onSuccess() {

        val task = WmcTask.TaskBuilder("PreProcessor.processResizeOptions.3")
        task.withRunnable(
                NoneStateRunnable(
                        processor,
                        sizeCache, requestId
                )
        )

        SettingAction.submitTask(task)
    }

    override fun onFailure() {
        val task = WmcTask.TaskBuilder("PreProcessor.processResizeOptions.4")
        task.withRunnable(TargetActionRunnable(
                processor, 0
        ))

        SettingAction.submitTask(task)
    }
}
