/*
 * Runnable that refreshes a chat message's transfer progress wheel from a start time, an end time
 * and a pair. The value is cached on the message.
 */
package unnamed;

import android.util.Pair;

public final class ProgressRunnable implements Runnable
{
    public final com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage presenter;
    public final Pair pair;
    public final long startTime;
    public final long endTime;

    public ProgressRunnable(com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage presenter, long startTime, long endTime, Pair pair)
    {
        this.presenter = presenter;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pair = pair;
    }

    @Override
    public final void run()
    {
        com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage presenter;
        FileTransferMessageBinding binding;

        binding = (FileTransferMessageBinding)(presenter = this.presenter).binding;
        // A null binding means the message is not bound to a view, so nothing is computed or
        // shown.
        if (binding != null)
        {
            // UriChecks.computeProgress derives the value; it is stored in cachedTransferValue
            // before it is drawn.
            int val = presenter.cachedTransferValue = UriChecks.computeProgress(this.startTime, this.endTime, pair);

            presenter.showTransferProgress(binding.progressWheel, val);
        }
    }
}
