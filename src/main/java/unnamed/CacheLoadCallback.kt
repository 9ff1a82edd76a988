/*
 * One adapter implements three callback interfaces, and each callback casts the stored target and
 * callback to what that caller supplies. The pairs are a group chat info cache with a chat URI, an
 * image view with an optional follow-up bitmap callback, or a notification with a validator. Valid
 * group chat info is put in the cache; anything else goes straight to notifyCallbacks. Loaded
 * history becomes a bold-sender preview text, which is set as the notification's history before
 * the notification controller creates it.
 */
package unnamed

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI
import com.calmetra.libs.notifications.SimpleNotification
import com.calmetra.libs.notifications.callbacks.IValidator
import com.calmetra.wmc.imagelibrary.transformations.ui.WMCImageView
import java.util.Objects

/**
 * Wrapper to pass through dynamic callbacks
 */

class CacheLoadCallback(@JvmField val target: Any, @JvmField val callback: Any?)
    : GroupChatInfoCache.GroupChatInfoCallback, HistoryAPI.ChatLoadedCallback, BitmapLoadCallback {

    override fun onGroupChatInfoLoaded(chatInfo: GroupChatData?) {
        with(this.target as GroupChatInfoCache) {
            UiLog.debug("GroupChatInfoCache", "loadGroupChatInfo.loadGroupChatInfo", Objects.toString(chatInfo))

            val chatUri = this@CacheLoadCallback.callback as URI

            // Info counts as valid only when it is non-null, its id is not -1 and its URI has a
            // non-empty username. Otherwise notifyCallbacks receives the info as it is, possibly
            // null.
            if (chatInfo != null && chatInfo.id != -1 && !TextUtils.isEmpty(chatInfo.uri.username)) {
                this.putInCache(chatUri, chatInfo)
            } else {
                this.notifyCallbacks(chatUri, chatInfo)
            }
        }
    }

    override fun onBitmapLoaded(resource: Bitmap?): Boolean {
        (this.target as WMCImageView<*>).run {
            if (resource != null) {
                // A null bitmap keeps the current image. The follow-up callback still receives
                // null, and settingImage is still reset.
                cropImageView.setImageBitmap(resource)
            }

            val transitionCallback = this@CacheLoadCallback.callback as BitmapLoadCallback?
            if (transitionCallback != null) {
                transitionCallback.onBitmapLoaded(resource)
            }

            settingImage = false
        }

        // Reports success for every load, including a null bitmap.
        return true
    }

    override fun onChatLoaded(files: List<HistoryEntry>?) {
        // Build the notification message
        UiLog.debug("NotificationManager", "createNotificationWithHistory.loadChat", "onHistoryLoaded message count=${files!!.size}")

        val messageWithPreview = SpannableStringBuilder()
        val totalFiles: Int = files.size
        var currentFileId = 0
        // With exactly 21 entries, the fixed prefix is written and entry 0 is skipped, so entries
        // 1 to 20 are rendered. Any other count renders every entry from index 0.
        if (totalFiles == 21) {
            messageWithPreview.append("\u00e2\u20ac\u00a6")
            currentFileId = 1
        }

        var sender: CharSequence?
        while (currentFileId < totalFiles) {
            val file = files[currentFileId]
            // An incoming entry is labelled with the contact's bold display name. An outgoing
            // entry is labelled with the bold second-person pronoun string.
            if (HistoryEntryUtils.isEntryIncoming(file)) {
                val contact: URI?
                if (file.isGC()) {
                    // In group chats, the entry type decides which payload holds the sender: type
                    // 1 is a group message, 2 or 2048 is a file transfer, and 16384 is a location.
                    // Any other type falls back to the entry's own URI.
                    val entryType = file.getHistoryId().getEntryType()
                    contact = if (entryType == 1) {
                        ((file as HistoryEntryData<*>).getData() as GroupChatMessage).getFrom()
                    } else if (entryType == 2 || entryType == 2048) {
                        ((file as HistoryEntryData<*>).getData() as FileTransferInfo).getFrom()
                    } else if (entryType == 16384) {
                        ((file as HistoryEntryData<*>).getData() as Location).getFrom()
                    } else {
                        file.getURI()
                    }
                } else {
                    contact = file.getURI()
                }

                val messageParamsBuilder = ContactDisplayName.FormatParams()
                messageParamsBuilder.peerUri = contact
                messageParamsBuilder.nameStyle = StringFormatter.TextStyle.BOLD
                sender = ContactDisplayName().getDisplayName(messageParamsBuilder)
            } else {
                sender = StringFormatter.applyStyle(
                    COMLibApp.getContext().getString(R.string.pronoun_second_person_singular_and_plural),
                    StringFormatter.TextStyle.BOLD
                )
            }

            val preview = HistoryEntryUtils.getEntryDescription(file)
            // An entry with no sender or no description adds nothing. Each other entry adds
            // "\n\n", the sender, a space and the preview, so two entries give "\n\nA hi\n\nB ok".
            if (sender != null && preview != null) {
                messageWithPreview.append("\n\n")
                messageWithPreview.append(sender)
                messageWithPreview.append(" ")
                messageWithPreview.append(preview)
            }
            currentFileId++
        }

        val notification: SimpleNotification = this.target as SimpleNotification
        notification.setHistory(messageWithPreview)
        // The callback passed in with this notification must be an IValidator.
        AppNotificationManager.getController()
            .createNotification(notification, this.callback as IValidator)
    }
}
