/*
 * Runnable that computes the transfer progress of an incoming audio message from its start time,
 * end time and range, caches it, and shows it.
 */
package unnamed;

import android.util.Pair;

import com.lanretix.android.cmail.chats.ui.messages.AudioIncomingMessageItem;

public final class MessageUpdateTask implements Runnable {

    public final AudioIncomingMessageItem adapter;
    public final long startTime;
    public final long endTime;
    public final Pair range;

    public MessageUpdateTask(AudioIncomingMessageItem adapter, long startTime, long endTime, Pair range) {
        this.adapter = adapter;
        this.startTime = startTime;
        this.endTime = endTime;
        this.range = range;
    }

    @Override
    public void run() {
        ChatMessageAudioIncomingBinding binding = (ChatMessageAudioIncomingBinding) adapter.binding;
        // The binding is null when the item has no views bound; the update is skipped and nothing
        // is cached.
        if (binding != null) {
            int translateProgress = UriChecks.calculateProgress(startTime, endTime, range);
            // The value is cached before it is shown, so it can be read again later.
            adapter.cachedTransferValue = translateProgress;
            adapter.showTransferProgress(binding.g, translateProgress);
        }
    }
}
