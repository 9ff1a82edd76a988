/*
 * On failure, resubmits ProcessResizeOptionsRunnable with the same operation, options, tag and
 * size. On success, submits ProcessFailureRunnable for the operation with code 4.
 */
package unnamed

import android.util.SparseArray

class ResizeOptionsProcessor(
    val operation: OperationHolder,
    val requestOptions: SparseArray<Any>,
    val requestTag: Int,
    val size: FileTransferResize.ResizeOption
) : FallbackCallback {

    override fun onFailure() {
        SettingAction.submitTask(WmcTask.TaskBuilder("PreProcessor.processResizeOptions.6").setRunnable( ProcessResizeOptionsRunnable(
            operation,
            requestOptions,
            requestTag,
            size
        )))
    }

    override fun onSuccess() {
        SettingAction.submitTask(WmcTask.TaskBuilder("PreProcessor.processResizeOptions.7").setRunnable( ProcessFailureRunnable(operation, 4)))
    }
}
