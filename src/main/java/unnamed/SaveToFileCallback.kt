/*
 * Used as a callback that receives a saved file's path, resolves its MIME type and content uri,
 * and starts a share intent from the owning VCardListFragment, reporting failures with a snackbar.
 */
package unnamed

import android.content.Intent
import com.lanretix.android.cmail.R

// Shares the file at the given path with an external app
class SaveToFileCallback(val owner: VCardListFragment) : Function1<String, Unit> {
    override fun invoke(item: String) {
        val mimeType = MediaTypeUtils.getMimeType(item)
        val uri = FileAccess.instance.getUri(item, mimeType)
        if (uri == null) {
            UiLog.error(
                owner.logTag, "shareContacts.saveToFile",
                "Failed to get external uri for file | path: $item"
            )
            AppUtils.showSnackbar(R.string.action_cant_be_started, 0, owner.activity)
            return
        }
        val intent: Intent = IntentCreator.createShareIntentForUri(uri, mimeType)
        // When the fragment is no longer alive, the intent is skipped silently; the snackbar
        // appears only if the fragment is alive and no activity starts.
        if (FragmentUtils.isFragmentAlive(owner) && !AppUtils.safeStartActivity(owner, intent)) {
            UiLog.warn(
                owner.logTag,
                "shareContacts.saveToFile",
                "shareFile. No application to handle intent. $intent"
            )

            AppUtils.showSnackbar(R.string.action_cant_be_started, 0, owner.activity)
        }
    }
}
