package unnamed

/**
 * Result of fetching the picture the user chose as chat background: a download that needs the
 * user's consent is confirmed first, and the fetched file becomes the background.
 */
class ChatBackgroundFileCallback(@JvmField val host: ChatDetailsFragment) : ItemDataListener {

    override fun onDataReceived(show: Boolean, preloader: Refreshable) {
        LogHelper.debug(show, "getFile.showDownloadingDialog show=", host.logTag, "getFileForBackground.showDownloadingDialog")
    }

    override fun onItemUpdated(confirmCallback: FileConfirmCallback) {
        host.runOnUiThread(DispatchRunnable15(0, this, confirmCallback))
    }

    override fun onListLoaded(filePaths: List<*>, result: Boolean) {
        UiLog.debug(host.logTag, "getFileForBackground.onOperationFinish", "success=$result filePaths=$filePaths")
        // A failed or empty fetch still reaches handleChatBackground, which clears the pending
        // choice.
        val path = if (result) (filePaths.firstOrNull() as SimpleResourceObject?)?.mResource else null
        host.runOnUiThread(Runnable { host.handleChatBackground(path) })
    }
}
