package unnamed

import com.dortatra.wcl.URI
import com.dortatra.wcl.vcard.VCard
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity

/**
 * Continues an external contact (vCard) share once [ExternalFilesShareTask] had the shared
 * vCards loaded: files whose vCards could be read go on to the receiving activity's send flow;
 * when none could be read the share ends with the share error.
 */
class ExternalFilesShareCallback(
    val activity: ExternalIntentReceiverActivity,
    val files: ArrayList<SimpleResourceObject>,
    val mimeType: MimeType,
    val uri: URI?
) : ContactSelectionCallback {

    override fun onVCardsLoaded(vCardList: MutableList<VCard>) {
        // Called off the main thread: the activity is only touched on its UI thread.
        activity.runOnUiThread {
            if (vCardList.isEmpty()) {
                UiLog.error(activity.logTag, "onVCardsLoaded", "no contact could be read from the shared files")
                activity.showError(R.string.extension_share_error)
            } else {
                UiLog.debug(activity.logTag, "onVCardsLoaded", "contacts=${vCardList.size} files=${files.size}")
                activity.handleSendStream(files.size, mimeType, uri, files)
            }
        }
    }
}
