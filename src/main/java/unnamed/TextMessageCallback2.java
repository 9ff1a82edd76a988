/*
 * Send-result callback for a text message: success only logs, and any error reports a failed send
 * to the owner.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class TextMessageCallback2
	implements MessageSendResultCallback {
	public final MessageSender owner;

	public TextMessageCallback2(MessageSender owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess() {
		UiLog.debug(owner.logTag, "sendMessage.onTextMessageCanceled", "Text message canceled");
	}

	@Override
	public final void onError(int i, @NonNull String error) {
		// The error code and text are ignored, so every error produces the same
		// onMessageSent(false) call.
		owner.onMessageSent(false);
	}
}
