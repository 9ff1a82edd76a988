package unnamed

import com.dortatra.wcl.URI

/**
 * Result of blocking the reported contact: the loading dialog of the report screen is dismissed
 * and the screen finishes with the result on the UI thread.
 */
class BlockResultCallback(private val presenter: ContactReportPresenter) : BlackListListener {

    override fun onTransferUpdated(chatbotUri: URI, addedToBlackList: Boolean) {
        UiLog.debug(presenter.logTag, "processOnDialogResult.onBlacklistOperation", "URI:$chatbotUri success:$addedToBlackList")
        WmcDialogHelper.dismissDialog(presenter, "com.lanretix.android.cmail.REPORT_CONTACT_LOADING")
        presenter.runOnUiThread(ReportSuccessAction(presenter, addedToBlackList))
    }
}
