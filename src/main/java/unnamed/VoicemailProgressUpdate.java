package unnamed;

import android.util.Pair;

import com.lanretix.android.cmail.chats.ui.messages.VoicemailMessage;

/**
 * Posted to refresh a voicemail bubble's download progress, as ChatBubbleRunnable does for a vCard
 * bubble.
 */
public final class VoicemailProgressUpdate implements Runnable {
    public final VoicemailMessage message;
    public final long totalSize;
    public final long progress;
    public final Pair<Long, Long> hashProgress;

    public VoicemailProgressUpdate(VoicemailMessage message, long totalSize, long progress, Pair<Long, Long> hashProgress) {
        this.message = message;
        this.totalSize = totalSize;
        this.progress = progress;
        this.hashProgress = hashProgress;
    }

    @Override
    public final void run() {
        ChatMessageBindingBase binding = (ChatMessageBindingBase) message.binding;
        // No bound view, nothing to refresh.
        if (binding != null) {
            message.cachedTransferValue = UriChecks.calculateProgress(totalSize, progress, hashProgress);
            message.showTransferProgress(binding.progressWheel, message.cachedTransferValue);
        }
    }
}
