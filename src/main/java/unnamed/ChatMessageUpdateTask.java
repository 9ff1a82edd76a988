/*
 * Runnable that carries one of five UI updates chosen by kind, and casts target and payload to the
 * types that branch expects. Kind 0 clears a typing indicator, 1 adds an attachment to the input
 * form, 2 shows a download confirmation dialog, 3 refreshes a chatbot message, and any other value
 * reports a deleted message to the chat header.
 */
package unnamed;

import android.content.Context;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatMessage;

public final class ChatMessageUpdateTask implements Runnable {
	/**
	 * Values outside 0 to 3 all take the default branch.
	 */
	public final int kind;
	public final Object target;
	public final Object payload;

	public ChatMessageUpdateTask(int kind, Object target, Object payload) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				final BaseChatFragment fragment = (BaseChatFragment) target;
				final com.lanretix.android.cmail.chats.ui.messages.IsTypingItem typingView = (com.lanretix.android.cmail.chats.ui.messages.IsTypingItem) payload;
				typingView.participantNames = null;
				typingView.participantName = null;
				typingView.typing = false;
				typingView.typingText = "";
				MessageAdapter adapter = fragment.messageAdapter;
				// The typing item is refreshed at the last adapter position, which assumes it sits
				// at the end of the list.
				adapter.refreshItem(adapter.getItemCount() - 1);
				fragment.shareEnabled = false;
				return;
			case 1:
				final ChatInputFormFragment inputForm = ((ChatQuickShareCallback) target).fragment.getInputFragment();
				// Nothing happens when the fragment has no input form yet.
				if (inputForm != null) {
					AttachmentItem item = (AttachmentItem) payload;
					inputForm.addAttachment(item, true);
				}
				return;
			case 2:
				final ProfileEditFragment profileFragment = (ProfileEditFragment) target;
				FileConfirmCallback callback = (FileConfirmCallback) payload;
				FileOperationHelper.showDownloadConfirmationDialog(profileFragment, callback);
				return;
			case 3: {
				final ChatbotMessageView messageView = (ChatbotMessageView) target;
				ChatMessage message = (ChatMessage) payload;
				HistoryEntryUtils.updateMessage(messageView.historyEntry, message);
				// The history entry is updated even without a bound view; only the adapter refresh
				// needs the binding.
				if ((ChatMessageTextIncomingBinding) messageView.binding != null) {
					messageView.chatContext.messageAdapter.refreshItem(messageView.position);
				}
				return;
			}
			default: {
				final SingleChatPresenter presenter = (SingleChatPresenter) target;
				boolean debuggable = WmcApplication.debuggable;
				Context context = COMLibApp.getContext();
				ChatMessage message = (ChatMessage) payload;
				CharSequence content = ChatUtils.formatMessageContent(context, message);
				final UiChatMessage uiChatMessage = new UiChatMessage(message, content.toString());
				ChatHeaderProvider headerProvider = presenter.headerProvider;
				// Without a header provider the formatted message is built but not delivered.
				if (headerProvider != null) {
					headerProvider.onMessageDeleted(uiChatMessage);
				}
			}
		}
	}
}
