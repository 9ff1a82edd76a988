/*
 * Turns the outcome of a resize fallback into a submitted task. Failure submits UiTask kind 5 for
 * the preprocessor. Success submits DispatchRunnable3 with the sparse array, request id and resize
 * option so processing continues.
 */
package unnamed

import android.util.SparseArray

class ResizeFallbackHandler(
    val preProcessor: OperationHolder,
    val sparseArray: SparseArray<Any?>,
    val requestId: Int,
    val callback: FileTransferResize.ResizeOption
) : FallbackCallback {

    override fun onFailure() {
        val taskBuilder = WmcTask.TaskBuilder("PreProcessor" + ".processResizeOptions.9")
        taskBuilder.setRunnable(UiTask(preProcessor, 5))
        SettingAction.submitTask(taskBuilder)
    }

    override fun onSuccess() {
        val taskBuilder = WmcTask.TaskBuilder("PreProcessor" + ".processResizeOptions.8")
        taskBuilder.setRunnable(DispatchRunnable3(preProcessor, sparseArray, requestId, callback))
        SettingAction.submitTask(taskBuilder)
    }
}
