/*
 * Wraps each transfer update for a URI, together with the delegate, in a DialogResultRunnable and
 * submits it as a named task through SettingAction.
 */
package unnamed

import com.dortatra.wcl.URI

class BlackListDialogResultHandler(
    private val delegate: BlackListListener
) : BlackListListener {

    override fun onTransferUpdated(
        uri: URI,
        result: Boolean
    ) {
        val builder = WmcTask.TaskBuilder("BlackListUtils" + ".processOnDialogResult.1")

        builder.runnable = DialogResultRunnable(delegate, uri, result, 0)

        SettingAction.submitTask(builder)
    }
}
