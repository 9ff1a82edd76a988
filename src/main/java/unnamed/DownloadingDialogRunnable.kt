package unnamed

/**
 * UI-thread job that shows the dialog of files being downloaded before they are shared, with
 * [refreshable] reporting the progress, or hides it again. [kind] is 0 for every caller.
 */
class DownloadingDialogRunnable @JvmOverloads constructor(
    private val host: ConversationView,
    private val show: Boolean,
    private val refreshable: Refreshable,
    val kind: Int = 0
) : Runnable {

    override fun run() {
        if (show) {
            FileOperationHelper.showFileProcessingDialog(host, refreshable)
        } else {
            FileOperationHelper.hideDownloadingRemoteResourcesDialog(host)
        }
    }
}
