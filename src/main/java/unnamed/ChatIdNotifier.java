/*
 * Adapts a contact-photos-loaded callback into a progress report: each onAction passes the stored
 * chat id to the listener, and does nothing when the listener is null.
 */
package unnamed;

public final class ChatIdNotifier implements ContactPhotosLoadedCallback {
    public final ProgressCallback listener;
    public final long chatId;

    public ChatIdNotifier(long chatId, ProgressCallback listener) {
        this.listener = listener;
        this.chatId = chatId;
    }

    @Override
    public final void onAction() {
        ProgressCallback messageList = this.listener;
        if (null != messageList) {
            messageList.onProgress(this.chatId);
        }
    }
}
