/*
 * Runs one UI action chosen by method, casting target and payload to the types that branch needs,
 * so a mismatched pair throws ClassCastException. Branch 0 shows an incoming shared map, 2
 * forwards a chatbot file transfer, 3 launches the OTP provisioning intent, 5 refreshes unread
 * counts, and any other value copies HTML to the clipboard.
 */
package unnamed

import android.content.Intent
import android.os.TransactionTooLargeException
import android.widget.Toast
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WebviewActivity
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.EnrichedCallingSharedMap
import unnamed.ChatbotsUtils.getChatbotMessageTexts

// Runs one of several tasks on the target with the given payload, selected by method
class PayloadRunnable(val method: Int, val target: Any?, val payload: Any?) : Runnable {
	override fun run() {
		when (method) {
			0 -> {
				val fragment = target as CallsOngoingActionsFragment
				val sharedMap = payload as EnrichedCallingSharedMap
				// Outgoing maps are ignored; for incoming ones the pending-request flag is set
				// after the map is shown.
				if (sharedMap.isIncoming) {
					fragment.showIncomingSharedMap(sharedMap, true)
					fragment.showSharedPendingRequest = true
				}
				return
			}

			2 -> {
				val info = target as FileTransferInfo
				val entry = HistoryEntryUtils.loadChatbotEntryFromContentId(HistoryID(2, info.id))
				// Nothing is forwarded when no chatbot entry exists for this transfer id, or when
				// its content entry type is not 2.
				if (entry != null) {
					val chatbotMessage = (entry as HistoryEntryData<*>).data as ChatbotMessage
					if (chatbotMessage.content.entryType == 2) {
						val isRead = chatbotMessage.displayed
						val chatbotMessageTexts = getChatbotMessageTexts(chatbotMessage)
						FileTransferManager.handleFileTransferEvent(
							info,
							isRead,
							false,
							true,
							false,
							payload as NotificationHandler,
							chatbotMessageTexts
						)
					}
				}
				return
			}

			3 -> {
				val activity = target as ProvisioningActivity
				UiLog.debug(
					activity.logTag,
					"handleOnOtpCodeReceived.runOnUiThread",
					"UserInput OTPCallback available. Starting provisioned intent."
				)
				// The OTP text from payload, possibly null, is carried as an intent extra, and
				// NEW_TASK is added before the activity starts.
				val intent = TypingNotificationHelper.getSharedInstance().createProvisioningOtpIntent(activity).also {
					it.putExtra("com.lanretix.android.cmail.intent.extra.INPUT_OTP_SMS", payload as String?)
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				}
				activity.startActivity(intent)
				return
			}

			5 -> {
				val manager = target as UnreadCounterManagerImpl
				val updatedChatCountForUri = manager.updateChatCountForUri(payload as URI)
				val recounted = manager.recountKnownAndJunkUris()
				// The event is sent only when either the URI count update or the recount reports a
				// change.
				if (updatedChatCountForUri || recounted) {
					manager.recountKnownAndJunkUris()
					manager.sendEvent(true, false)
				}
				return
			}

			else -> {
				// Every method not matched above, including 1 and 4, lands here, and nothing is
				// copied once the activity is finishing or destroyed.
				val html = payload as String?
				val activity = target as WebviewActivity
				if (!activity.isDestroyed && !activity.isFinishing) {
					try {
						AppUtils.copyToClipboard(activity, "Html content", html)
					} catch (e: RuntimeException) {
						// A RuntimeException caused by TransactionTooLargeException means the HTML
						// was too big to hand to the clipboard, so a specific toast is shown. Any
						// other failure shows a generic clipboard error and is logged as an error.
						if (e.cause is TransactionTooLargeException) {
							Toast.makeText(activity, activity.getString(R.string.error_text_too_large), Toast.LENGTH_SHORT).show()
							UiLog.debug(
								activity.logTag,
								"onMenuItemClick.runnable.runOnUiThread",
								"Error copying to clipboard. Transaction too large"
							)
						} else {
							Toast.makeText(activity, activity.getString(R.string.error_clipboard_not_available), Toast.LENGTH_SHORT).show()
							UiLog.error(activity.logTag, "onMenuItemClick.runnable.runOnUiThread", e.toString())
						}
					}
				}
				return
			}
		}
	}
}
