package unnamed

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WebviewActivity
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity
import com.lanretix.android.cmail.storage.StorageManager
import java.util.concurrent.CopyOnWriteArrayList
import org.jsoup.Jsoup
import org.jsoup.examples.HtmlToPlainText

/**
 * Dispatches by id like TaskRunnable; the target must match the type that id casts to.
 */
class ActionRunnable(
    val target: Any,
    val id: Int
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (id) {
            0 -> {
                val manager = target as ChatMuteManager
                AppLog.debug("ChatMuteManager", "notifyGroupChatsStateChanged.runnable", "")
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners may unregister
                // during the callback.
                for (listener in manager.listeners as CopyOnWriteArrayList<ChatMuteListener>) {
                    listener.onGroupChatsStateChanged()
                }
            }
            1 -> {
                (target as ScheduledAction).runInternal()
            }
            2 -> {
                val call = target as ConferenceCall
                // Holding the lock keeps the listener list from changing while it is iterated.
                synchronized(InCallApi.listenersLock) {
                    AppLog.debug(
                        "InCallAPI", "notifyOnConferenceStateEvent.Runnable.synchronized",
                        "Sending onEventConferenceCallUpdated..."
                    )
                    for (listener in InCallApi.conferenceListeners as ArrayList<ConferenceListener>) {
                        listener.onEventConferenceCallUpdated(call)
                    }
                }
            }
            3 -> {
                val fragment = target as MyQrCodeFragment
                val file = (StorageManager.getInstance() as StorageManagerImpl).cacheFolder
                val uri = GalleryStorage.getInstance().saveFile(file, "myQrCode.png", MimeType("image/png"), false)
                // Saving can fail and return null; that case is only logged.
                if (null == uri) {
                    AppLog.error(fragment.logTag, "shareQRCode.runOnUiThread", "Failed to obtain file uri")
                } else {
                    IntentHelper.getInstance()
                    val intent = IntentCreator.createShareIntentForUri(uri, "image/png")
                    // Returns false when no app can take the share intent, which is reported with
                    // a snackbar.
                    if (!AppUtils.safeStartFragmentActivity(fragment, intent)) {
                        AppLog.error(fragment.logTag, "shareQRCode.runOnUiThread", "No application to handle intent. $intent")
                        AppUtils.showSnackbar(R.string.action_cant_be_started, 0, fragment.activity)
                    }
                }
            }
            4 -> {
                val activity = target as ProvisioningActivity
                activity.updateScreenState(0)
                activity.setProgressVisible(false)
            }
            else -> {
                val activity = target as WebviewActivity
                // The HTML parse runs on this thread; only the plain-text result is handed to the
                // UI thread.
                val plainText = HtmlToPlainText().getPlainText(Jsoup.parse(activity.htmlContent))
                activity.runOnUiThread(PendingUiRunnable(6, activity, plainText))
            }
        }
    }
}
