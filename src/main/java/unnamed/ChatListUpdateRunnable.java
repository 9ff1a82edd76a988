/*
 * Applies a loaded batch of chat list entries to the list fragment's adapter when run. The batch
 * is added either as a further page or as the whole list, and the empty state view is kept hidden.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ChatListUpdateRunnable implements Runnable
{
    public final BaseChatListFragment chatList;
    public final int position;
    public final List chatEntries;

    public ChatListUpdateRunnable(BaseChatListFragment chatList, int position,
                                  ArrayList chatEntries)
    {
        this.chatList = chatList;
        this.position = position;
        this.chatEntries = chatEntries;
    }

    @Override
    public final void run()
    {
        final BaseChatListFragment fragment = this.chatList;
        fragment.setEmptyStateVisible(false);

        final int position = this.position;
        final List chatEntries = this.chatEntries;

        // Any position above zero is treated as a further page. The trailing loading item is
        // removed before appending, so it does not stay between the old and new rows.
        if (position > 0)
        {
            fragment.removeLastLoadingItem();
            fragment.adapter.appendEntries((ArrayList) chatEntries);
        }
        else
        {
            // Zero or a negative position replaces the adapter's list outright with this same
            // ArrayList instance, then refreshes the whole adapter.
            final ChatEntryManager adapter = fragment.adapter;
            final ArrayList entries = (ArrayList) chatEntries;
            LogHelper.debug(entries.size(), new StringBuilder("chatEntries="), "ChatListAdapter", "setChatListEntries");
            adapter.entries = entries;

            fragment.setEmptyStateVisible(false);

            fragment.adapter.notifyDataSetChangedSafely();
        }
    }
}
