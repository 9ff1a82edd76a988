/*
 * Forwards quick-share callbacks to a SingleChatComposerFragment. Type 4 attachments are submitted
 * as a WmcTask with priority 6; all others are handled on the host's UI thread.
 */
package unnamed

class ShareEventListener(private val mHost: SingleChatComposerFragment) : QuickShareCallback {

    override fun onAttachmentSelected(attachment: AttachmentItem) {
        if (attachment.type == 4) {
            WmcTask.TaskBuilder("${mHost.logTag}.sendLocationQuickShareAsMms").apply {
                priority = 6
                runnable = AttachmentRunnable(4, mHost, attachment)
            }.also { wmcTask ->
                SettingAction.submitTask(wmcTask)
            }
            // Returns after submitting, so a type 4 attachment is not also dispatched to the UI
            // thread.
            return
        }
        mHost.runOnUiThread(DispatchTask4(2, mHost, attachment))
    }

    override fun onFileConfirmed(dialog: DialogLifecycleAdapter) {
        mHost.onRemoteFilesReceived(dialog)
    }

    override fun onDownloadingChanged(state: Boolean, uploadParams: ConfigUpdateParam) {
        mHost.showDownloadingDialog(state, uploadParams)
    }
}
