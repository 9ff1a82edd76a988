/*
 * Routes quick-share events to one BaseChatFragment: confirmed files and downloading changes pass
 * straight through on the calling thread, while a selected attachment is wrapped in a
 * ChatMessageUpdateTask of kind 1 with this callback and posted to the fragment's UI thread.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Forwards attachment callbacks to the chat fragment.
 */
public final class ChatQuickShareCallback implements QuickShareCallback {
    public final BaseChatFragment fragment;

    public ChatQuickShareCallback(BaseChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFileConfirmed(@NonNull final DialogLifecycleAdapter adapter) {
        fragment.onRemoteFilesFound(adapter);

    }

    @Override
    public void onDownloadingChanged(final boolean shouldReload, @NonNull final ConfigUpdateParam configUpdateParam) {
        fragment.showDownloadingDialog(shouldReload, configUpdateParam);

    }

    @Override
    public void onAttachmentSelected(@NonNull final AttachmentItem attachmentItem) {
        ChatMessageUpdateTask task = new ChatMessageUpdateTask(1, this, attachmentItem);
        fragment.runOnUiThread(task);

    }
}
