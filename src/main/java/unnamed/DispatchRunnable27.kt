/*
 * Runs one of several unrelated UI or service actions, chosen by an integer kind, so that one
 * Runnable class can be posted for each of them. Each branch casts target and payload to the types
 * its kind expects and then calls the matching fragment, view, receiver or server manager. Kinds 0
 * to 7 have their own branches, and every other value runs the backup listing.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.lanretix.android.cmail.chats.mute.ChatMuteAlarmReceiver

class DispatchRunnable27(val kind: Int, val target: Any?, val payload: Any?) : Runnable {

    override fun run() {
        val payload = payload
        // The kind, target and payload must agree, because a mismatched pair makes the casts below
        // throw ClassCastException when the runnable runs.
        when (kind) {
            0 -> (target as BaseChatComposerFragment).chatBackground?.setImage(payload as Bitmap)
            1 -> FileOperationHelper.showDownloadConfirmationDialog(target as ConversationView, payload as FileConfirmCallback)
            2 -> (target as StoreListFragment<*>).adapter.updateVisibleItem(target.itemsList, payload as ChatMessage2)
            3 -> (target as CallsLogFragment).startCall(payload as StartCallParams)
            4 -> {
                val DEFAULT_CODE = ChatMuteAlarmReceiver.DEFAULT_CODE
                val target = target as ChatMuteAlarmReceiver
                val current = ConversationRegistry.getInstance()
                // The alarm intent is acted on only if the registry's current instance implements
                // ChatMuteAlarmCallback; otherwise it is dropped without any call.
                val callback = if (current is ChatMuteAlarmCallback) current else null
                if (callback != null) {
                    val payload = payload as Intent
                    val uriCleanFormat = payload.getStringExtra("uri_clean_format")
                    UiLog.info("ChatMuteAlarmReceiver", "handleIntent", "report alarm fired! uriCleanFormat=" + uriCleanFormat)
                    // A missing or empty uri_clean_format extra cancels, and any other value is
                    // passed on as the result.
                    if (TextUtils.isEmpty(uriCleanFormat)) {
                        callback.onCancel()
                    } else {
                        callback.onResult(uriCleanFormat)
                    }
                }
            }
            5 -> {
                val baseChatView = target as ChatbotAudioMessageView
                // If there is no binding yet, the chatbot is not bound at all.
                val message = baseChatView.binding as ChatMessageAudioIncomingBinding?
                if (message != null) {
                    baseChatView.bindChatbotView(message.d, message.m, payload as Chatbot)
                }
            }
            6 -> ChatbotsUtils.showUnsubscribeFailedDialog(target as ChatbotStoreFragment, payload as String)
            7 -> (target as ContactsController).listener?.onContactUpdated(payload as Contact)
            else -> {
                // Any kind outside 0 to 7 ends up here.
                val manager = target as ServerManager
                val callback = payload as BackupCallback
                manager.api.api.listBackups().enqueue(BackupListCallback(manager, callback))
            }
        }
    }
}
