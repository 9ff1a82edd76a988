/*
 * Handles quick-share choices for a chat fragment. Items of type 4 queue a location-send task; all
 * other items queue a general send task, both at priority 6. Download and file-confirmation
 * callbacks go straight to the fragment.
 */
package unnamed

class QuickShareListener(val owner: BaseChatFragment) : QuickShareCallback {

    override fun onAttachmentSelected(item: AttachmentItem) {
        if (item.type == 4) {
            val task = WmcTask.TaskBuilder(owner.logTag + ".sendLocationQuickShareAsMms")
            task.priority = 6
            task.runnable = ResourceRunnable(owner, item)
            SettingAction.submitTask(task)

            // This early return stops a type-4 item from also being queued by the general send
            // path.
            return
        }
        val task = WmcTask.TaskBuilder(owner.logTag + ".quickShareActionSend")
        task.priority = 6
        task.runnable = ContactListTask(1, this, item)
        SettingAction.submitTask(task)
    }

    override fun onDownloadingChanged(success: Boolean, connectionOptions: ConfigUpdateParam) {
        owner.showDownloadingDialog(success, connectionOptions)
    }

    override fun onFileConfirmed(view: DialogLifecycleAdapter) {
        owner.onRemoteFilesFound(view)
    }
}
