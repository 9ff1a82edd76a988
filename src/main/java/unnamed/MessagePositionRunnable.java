/*
 * Updates the transfer progress shown on an outgoing audio message item. run computes a value from
 * the start id, the end id and the range pair, caches it on the item, and then passes it to
 * showTransferProgress together with the binding's g view.
 */
package unnamed;

import android.util.Pair;

public final class MessagePositionRunnable implements Runnable {

    public final com.lanretix.android.cmail.chats.ui.messages.AudioOutgoingMessageItem view;
    public final long startId;
    public final long endId;
    public final Pair range;

    public MessagePositionRunnable(com.lanretix.android.cmail.chats.ui.messages.AudioOutgoingMessageItem view, long startId, long endId, Pair range) {
        this.view = view;
        this.startId = startId;
        this.endId = endId;
        this.range = range;
    }

    @Override
    public final void run() {
        // If the item has no binding, run does nothing at all, and the cached value keeps its
        // previous value.
        ChatMessageAudioOutgoingBinding binding = (ChatMessageAudioOutgoingBinding) view.binding;
        if (binding != null) {
            view.cachedTransferValue = UriChecks.computeProgress(startId, endId, range);
            view.showTransferProgress(binding.g, view.cachedTransferValue);
        }
    }
}
