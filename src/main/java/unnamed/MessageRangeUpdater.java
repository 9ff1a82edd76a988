/*
 * Runnable that holds one transfer position (current, total and range) for a location message
 * item. When it runs on a bound item, it turns that position into a progress value with
 * computeProgress, caches the value on the item and shows it on the binding's progress wheel.
 */
package unnamed;

import android.util.Pair;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.LocationMessageBindingItem;

public final class MessageRangeUpdater implements Runnable {
    public final LocationMessageBindingItem view;
    public final long current, total;
    public final Pair range;

    public MessageRangeUpdater(LocationMessageBindingItem view, long current, long total, Pair range) {
        this.view = view;
        this.current = current;
        this.total = total;
        this.range = range;
    }

    @Override
    public final void run() {
        BaseChatMessage<?> view = this.view;
        LocationMessageBinding binding = (LocationMessageBinding) view.binding;
        // An item without a binding skips the whole update, so its cached value also keeps its old
        // content.
        if (binding != null) {
            view.cachedTransferValue = UriChecks.computeProgress(current, total, range);
            view.showTransferProgress(binding.progressWheel, view.cachedTransferValue);
        }
    }
}
