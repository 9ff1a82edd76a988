package unnamed

import com.lanretix.android.cmail.R

/**
 * Share contacts as a VCard file with other applications.
 */
class ShareContactsAction(val fragment: VCardListFragment) : (String) -> Unit {

    /**
     * Shares the VCard file at absoluteFilePath through the share chooser; called on a background
     * task, so failures are shown from the UI thread.
     */
    override fun invoke(absoluteFilePath: String) {
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            return
        }
        val mimeType = MediaTypeUtils.parseContentType(absoluteFilePath).toString(1)
        val uri = FileAccess.instance.getUri(absoluteFilePath, mimeType)
        if (uri == null) {
            UiLog.error(fragment.logTag, "shareVCards.saveToFile", "Failed to get external uri for file | path: $absoluteFilePath")
            fragment.runOnUiThread { AppUtils.showSnackbar(R.string.action_cant_be_started, 0, fragment.activity) }
            return
        }
        val intent = IntentCreator.createShareIntentForUri(uri, mimeType)
        if (!AppUtils.safeStartActivity(fragment, intent)) {
            UiLog.warn(fragment.logTag, "shareVCards.saveToFile", "No application to handle intent. $intent")
        }
    }
}
