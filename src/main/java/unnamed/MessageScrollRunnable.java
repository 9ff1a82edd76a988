/*
 * Recomputes a file transfer's progress from start, end and a pair, caches it on the message
 * holder and shows it on the progress wheel.
 */
package unnamed;

import android.util.Pair;

import com.lanretix.android.cmail.chats.ui.messages.FileTransferMessageHolder;

public final class MessageScrollRunnable implements Runnable {

    public final FileTransferMessageHolder holder;
    public final long start;
    public final long end;
    public final Pair pair;

    public MessageScrollRunnable(FileTransferMessageHolder holder, long start, long end, Pair pair) {
        this.holder = holder;
        this.start = start;
        this.end = end;
        this.pair = pair;
    }

    @Override
    public final void run() {
        final ChatMessageMmsOutgoingBinding binding = (ChatMessageMmsOutgoingBinding) holder.binding;

        // Nothing happens when the holder has no binding, and the cached value then keeps its old
        // value.
        if (binding != null) {
            final int value = holder.cachedTransferValue = UriChecks.computeProgress(start, end, pair);
            holder.showTransferProgress(binding.progressWheel, value);
        }
    }
}
