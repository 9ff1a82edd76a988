package unnamed;

import com.lanretix.android.cmail.chats.ui.messages.PostCallFileTransferMessageHolder;

/**
 * Posts a transfer progress percentage to the message holder's progress wheel.
 */
public final class ProgressUpdater implements Runnable {

    public final PostCallFileTransferMessageHolder mItem;

    public final long mMax;

    public final long mProgress;

    public ProgressUpdater(final PostCallFileTransferMessageHolder holder, final long progress, final long total) {
        mItem = holder;
        mProgress = progress;
        mMax = total;
    }

    @Override
    public void run() {
        final ChatMessageBinding binding = (ChatMessageBinding) mItem.binding;
        if (binding != null && mMax != 0) {
            // This is integer percent. An mMax of 0 posts no update, and mProgress*100 can
            // overflow for very large values.
            mItem.showTransferProgress(binding.progressWheel, (int)((mProgress * 100) / mMax));
        }
    }
}
