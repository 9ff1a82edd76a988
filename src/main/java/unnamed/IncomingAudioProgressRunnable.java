package unnamed;

import android.util.Pair;

import com.lanretix.android.cmail.chats.ui.messages.AudioIncomingMessageItem;

/**
 * Shows the transfer progress of an incoming audio message on the UI thread; the incoming twin of
 * MessagePositionRunnable.
 */
public final class IncomingAudioProgressRunnable implements Runnable {

    public final AudioIncomingMessageItem view;
    public final long transferred;
    public final long total;
    public final Pair range;

    public IncomingAudioProgressRunnable(AudioIncomingMessageItem view, long transferred, long total, Pair range) {
        this.view = view;
        this.transferred = transferred;
        this.total = total;
        this.range = range;
    }

    @Override
    public final void run() {
        ChatMessageAudioIncomingBinding binding = (ChatMessageAudioIncomingBinding) view.binding;
        // Once the view is unbound the update is dropped and the cached value left unchanged.
        if (binding != null) {
            view.cachedTransferValue = UriChecks.computeProgress(transferred, total, range);
            view.showTransferProgress(binding.g, view.cachedTransferValue);
        }
    }
}
