/*
 * Handles a tap on a chat message's resend control. It looks up the message at the stored position
 * through the chat fragment's adapter, then either resends the text at once or offers a choice of
 * resend options. An immediate resend happens for group chats, for phone-number peers when SMS
 * over IP is allowed, and for messages whose state and timeout state match the condition below. In
 * that case the old history entry is removed before the new send. Otherwise a dialog lists two
 * resend items that both carry the position in their extras.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageItem
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.HistoryEntryData
import java.util.ArrayList

class ResendMessageClickListener(
		@JvmField val messagesAdapter: ChatMessageItem, @JvmField val position: Int) : View.OnClickListener {

	override fun onClick(v: View) {

		val fragment = this.messagesAdapter.chatContext
		val messageAdapter = fragment.messageAdapter
		// If the position no longer maps to a message, the click does nothing.
		val item = messageAdapter.getMessageAt(this.position) ?: return
		val data = item.historyEntry

		val chatMessage: ChatMessage
		if (data.isGC) {
			chatMessage = (data as HistoryEntryData<*>).data as ChatMessage
		} else {
			chatMessage = (data as HistoryEntryData<*>).data as ChatMessage
		}

		// Because && binds tighter than ||, there are four alternatives: a phone peer with SMS
		// over IP allowed, a group chat, a message that is neither failed nor pending and has
		// timed out, or a sent message whose timeout state is timeout or ignore.
		if (UriUtils.hasPhoneSchema(chatMessage.peer) && ServiceFeatures.isSmsOverIpAllowed() ||
				data.isGC ||
				chatMessage.state != ChatMessage.State.STATE_FAILED &&
						chatMessage.state != ChatMessage.State.STATE_PENDING &&
						chatMessage.timeoutState == ChatMessage.TimeoutState.TIMEOUT_STATE_TIMEOUT ||
				chatMessage.state == ChatMessage.State.STATE_SENT &&
						(chatMessage.timeoutState == ChatMessage.TimeoutState.TIMEOUT_STATE_TIMEOUT ||
								chatMessage.timeoutState == ChatMessage.TimeoutState.TIMEOUT_STATE_IGNORE)) {

			// The old entry leaves the session before the same content is sent again as a new
			// message.
			fragment.chatSession.removeEntry(data)
			// legacyTech is true for a file-transfer tech; it goes to the send call as is, and its
			// negation goes to the callback.
			val legacyTech = TechUtils.isFileTransferTech(fragment.presenter.tech)
			fragment.chatSession.chatController.sendTextMessageInternal(chatMessage.content, legacyTech, -1,
					ChatUtils.createPlainTextMediaType(), ChatUtils.smsToMmsConversionMode, ArrayList(), true,
					TextMessageCallback(fragment, !legacyTech))

		} else {

			// both resend options share the same extras with the message position
			val extras = TypedBundle(Bundle())
			extras.putSerializable("com.lanretix.android.cmail.POSITION", position)
			val buttons = ArrayList<WmcDialogAction>()
			val listItems = ArrayList<ChatOption>()

			val resendItem = OverlaySheetBuilder("com.lanretix.android.cmail.RESEND_FILE_TRANSFER")
			resendItem.title = R.string.chat_dialog_resend.toString()
			resendItem.extras = extras
			listItems.add(resendItem.build())

			val resendAsSmsItem = OverlaySheetBuilder("com.lanretix.android.cmail.RESEND_FILE_TRANSFER_XMS")
			resendAsSmsItem.title = R.string.chat_dialog_resend_as_sms.toString()
			resendAsSmsItem.extras = extras
			listItems.add(resendAsSmsItem.build())

			WmcDialogHelper.showDialog(fragment,
					WMCDialog("com.lanretix.android.cmail.CHAT_RESEND_MESSAGE", true, true, false,
							R.string.chat_dialog_resend_action.toString(), "", false, buttons, listItems,
							TypedBundle(Bundle()), TypedBundle(Bundle()), null, null))
		}
	}
}
