/*
 * Reacts to a text message send result. Success only writes a debug log. An error marks the
 * message as not sent and, when retry was requested, posts a follow-up task to the UI thread.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Callback for text message sending
 */
public final class TextMessageCallback implements MessageSendResultCallback {

    public final BaseChatFragment chatFragment;

    public final boolean retryOnFailure;

    /**
     * Constructor
     *
     * @param chatFragment    ChatFragment
     * @param retryOnFailure  If retrial should be performed upon failure
     */
    public TextMessageCallback(@NonNull BaseChatFragment chatFragment, boolean retryOnFailure) {
        this.chatFragment = chatFragment;
        this.retryOnFailure = retryOnFailure;
    }

    @Override
    public final void onSuccess() {
        UiLog.debug(chatFragment.logTag, "sendMessage.onTextMessageCanceled", "Text message canceled");
    }

    @Override
    public final void onError(int error, @NonNull String detail) {
        BaseChatFragment chatFragment = this.chatFragment;
        // The fragment is told of the failure even when no retry follows.
        chatFragment.onMessageSent(false);
        if (retryOnFailure) {
            chatFragment.runOnUiThread(new MultiTaskRunnable5(this, 0));
        }
    }

}
