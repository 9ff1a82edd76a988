/*
 * Runnable that refreshes the transfer progress wheel of one chat message view for a given byte
 * range. It is built with the message view, the range bounds and a progress pair. When run, it
 * does nothing if the view has no binding; otherwise it computes the progress, caches it on the
 * view and shows it.
 */
package unnamed;

import android.util.Pair;

public final class ChatMessagesUpdateTask implements Runnable {
    public final com.lanretix.android.cmail.chats.ui.messages.VCardFileMessage messagesScreen;
    public final long rangeStart;
    public final long rangeEnd;
    public final Pair transferProgressRange;

    public ChatMessagesUpdateTask(com.lanretix.android.cmail.chats.ui.messages.VCardFileMessage messagesScreen, long rangeStart, long rangeEnd, Pair transferProgressRange) {
        this.messagesScreen = messagesScreen;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.transferProgressRange = transferProgressRange;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The message view is read through its base type, where the binding, the cached value and
        // showTransferProgress are declared.
        com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage view = this.messagesScreen;
        VCardBinding binding = (VCardBinding) view.binding;
        // A null binding means the view is not bound, so neither the cached value nor the wheel is
        // touched.
        if (binding != null) {
            // The result is stored before it is drawn, so the view keeps the last shown value.
            view.cachedTransferValue = UriChecks.calculateProgress(this.rangeStart, this.rangeEnd, this.transferProgressRange);
            view.showTransferProgress(binding.progressWheel, view.cachedTransferValue);
        }
    }
}
