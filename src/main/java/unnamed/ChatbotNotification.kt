/*
 * Shows one incoming chatbot message as a notification and reacts when the app lock state, the
 * remote configuration or a linked file transfer changes. onResume subscribes to those sources and
 * onPause removes the same subscriptions, so updates arrive only while the notification is
 * resumed; file transfer listening needs a historyId. A transfer update turns the thumbnail, or
 * else the file itself, into a big picture and reposts the notification, and getJsonForRestore
 * writes the fields needed to rebuild it.
 */
package unnamed

import android.graphics.BitmapFactory
import android.text.TextUtils
import com.lanretix.android.cmail.notifications.ChatNotificationUtils
import com.lanretix.android.cmail.privacy.AppPrivacyManager
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.sdk.filestore.FileStore
import org.json.JSONException
import org.json.JSONObject

/**
 * Displays messages received for a bot chat
 */
class ChatbotNotification(dbId: Int, val message: ChatbotMessage, @JvmField val historyId: HistoryID?) :
    SinglePeerChatbotNotification(5, dbId, message.peer, true),
    AppLockStateListener,
    RemoteConfig.AvailabilityListener,
    ChatbotChatMessageCache.FileTransferListener {

    init {
        TAG = "ChatbotMessageNotification"
        // The notification's time comes from the message's history timestamp, not from when the
        // notification is posted.
        timeStamp = message.historyTimestamp.time
    }

    override fun getHistoryId(): HistoryID {
        // Built from the message id with history type 256, the same type that getJsonForRestore
        // writes.
        return HistoryID(256, message.id)
    }

    override fun onConfigurationUpdated(configuration: Configuration, forced: Boolean) {
        val builder = WmcTask.TaskBuilder(TAG)
        // Any configuration update, forced or not, is handled by a background task named after TAG
        // rather than inline.
        builder.setRunnable(MultiTaskRunnable6(this, 8))
        SettingAction.submitTask(builder)
    }

    fun updateFtPreview(chatbotFileTransfer: FileTransferInfo?) {
        // Once bigPictureStyle holds a bitmap, later transfer updates are ignored.
        if (chatbotFileTransfer != null && bigPictureStyle == null) {
            val width = AppUtils.dpToPx(300.0f).toInt()
            // Keeps a 1.79 to 1 ratio; for a width of 900px the height is 900 / 1.79 = 502.8,
            // truncated to 502px.
            val height = (width / 1.79f).toInt()
            var imageFilePath = FileStore.fullpath(chatbotFileTransfer.thumbnailPath)
            val filePath = FileStore.fullpath(chatbotFileTransfer.filePath)
            // Falls back to the full file when the transfer has no thumbnail path.
            if (TextUtils.isEmpty(imageFilePath)) {
                imageFilePath = filePath
            }
            if (imageFilePath == null) {
                return
            }
            val imageFileId = (FileLocatorHolder.getInstance() as FileManagerImpl).getFileId(imageFilePath)
            // An empty id means the file is not in the file store yet, so this update is dropped
            // and a later one can try again.
            if (imageFileId.isEmpty()) {
                UiLog.debug(TAG, "updateFtPreview", "Discard update: file doesn't yet exist. path=$imageFilePath")
                return
            }
            val bitmap = BitmapUtils.decodeBitmapFromFileId(imageFileId, width, height, BitmapFactory.Options())
            // A failed decode leaves bigPictureStyle null, so the next update retries.
            if (bitmap != null) {
                bigPictureStyle = bitmap
                ChatNotificationUtils.applyNotificationStyle(this, true)
                notifyNotificationChanged()
            }
        }
    }

    override fun onFileTransferUpdated(fileTransfer: FileTransferInfo) {
        updateFtPreview(fileTransfer)
    }

    /**
     * The lock state decides what the notification may show, so a visible one is posted again.
     */
    override fun onAppLockStateChanged() {
        notifyNotificationChanged()
    }

    override fun getJsonForRestore(): JSONObject? {
        return try {
            val jsonBuilder = JSONObject()
            jsonBuilder.put("history_type", 256)
            jsonBuilder.put("history_id", message.id)
            jsonBuilder.put("numbers", number)
            jsonBuilder.put("timestamp", timeStamp)
            jsonBuilder.put("alert_timestamp", alertTime)
            jsonBuilder.put("is_bot", true)
            jsonBuilder.put("messages", serializeMessages())
            jsonBuilder
        } catch (e: JSONException) {
            // On a JSON error the problem is reported and null is returned, so no restore data is
            // written.
            UiLog.reportAssertException(IllegalStateException("getJsonForRestore error", e))
            null
        }
    }

    override fun onPause() {
        super.onPause()
        (AppPrivacyManager.getInstance() as AppPrivacyManagerImpl).unsubscribeOnAppLockStateChanged(this)
        RemoteConfig.instance.removeListener(this)
        // Mirrors onResume, which registers a transfer listener only when historyId is set.
        if (historyId != null) {
            ChatbotChatMessageCache.getInstance().fileTransferListeners.remove(this)
        }
    }

    override fun onResume() {
        super.onResume()
        (AppPrivacyManager.getInstance() as AppPrivacyManagerImpl).subscribeOnAppLockStateChanged(this)
        RemoteConfig.instance.addListener(this)
        if (historyId != null) {
            ChatbotChatMessageCache.getInstance().addFileTransferListener(historyId, this)
            // Applies a transfer already cached for this history id, since updates sent before
            // registering were not received.
            updateFtPreview(ChatbotChatMessageCache.getInstance().getChatbotFileTransfer(historyId))
        }
    }
}
