/*
 * Forwards quick share events to a single chat composer fragment. Attachment selections are
 * wrapped in a UiTaskRunnable and passed to the fragment's runOnUiThread; download and file
 * confirmation events call the fragment directly, on whatever thread delivers them.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ForwardingCallback implements QuickShareCallback {
    public final SingleChatComposerFragment delegate;

    public ForwardingCallback(SingleChatComposerFragment delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAttachmentSelected(@NonNull AttachmentItem event) {
        this.delegate.runOnUiThread(new UiTaskRunnable(5, this, event));
    }

    @Override
    public final void onDownloadingChanged(boolean p1, @NonNull ConfigUpdateParam p2) {
        this.delegate.showDownloadingDialog(p1, p2);
    }

    @Override
    public final void onFileConfirmed(@NonNull DialogLifecycleAdapter p1) {
        this.delegate.onRemoteFilesReceived(p1);
    }
}
