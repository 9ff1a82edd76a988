/*
 * When the message has a binding, recomputes transfer progress from start, end and range through
 * UriChecks.computeProgress, stores it on the message and shows it on the binding's progress
 * wheel.
 */
package unnamed;

import android.util.Pair;

import com.lanretix.android.cmail.chats.ui.messages.VoicemailFileTransferMessage;

/**
 * Recalculates the transfer progress and shows it in the message binding, if one is bound.
 */
public final class ReplyUpdateTask implements Runnable {

    public final VoicemailFileTransferMessage fragment;
    public final long end;
    public final long start;
    public final Pair range;

    public ReplyUpdateTask(
            VoicemailFileTransferMessage fragment,
            long start,
            long end,
            Pair receiverRange
    ) {
        this.fragment = fragment;
        this.start = start;
        this.end = end;
        range = receiverRange;
    }

    @Override
    public final void run() {
        // The cast assumes an outgoing voicemail binding; a null binding makes the run do nothing,
        // so the cached value is left as it was.
        final ChatMessageVvmOutgoingBinding binding = (ChatMessageVvmOutgoingBinding) this.fragment.binding;
        if (binding != null) {
            fragment.cachedTransferValue = UriChecks.computeProgress(
                    start, end, range
            );
            fragment.showTransferProgress(binding.progressWheel, fragment.cachedTransferValue);
        }
    }
}
