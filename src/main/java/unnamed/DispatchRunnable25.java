/*
 * Packs several deferred UI tasks into one Runnable. The kind field picks the task and decides how
 * target and argument are cast, so each kind has to be paired with matching types or run throws
 * ClassCastException. Kinds 0, 1, 2 and 4 have their own branches, and every other value, 3
 * included, falls to the link-preview refresh. The tasks are: refresh list items whose keys appear
 * in a map, start a call, re-sort a managed chat list, rebuild a group-chat header, and refresh
 * one preview row.
 */
package unnamed;

import android.content.Context;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.URI;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Runs one of several deferred actions, selected by kind.
 */
public final class DispatchRunnable25 implements Runnable
{
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable25(int kind, Object target, Object argument)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run()
    {
        // Example: kind 2 with a ChatListManagerImpl and a ManagedChatList re-sorts that list,
        // while kind 7 runs the default branch and treats target as a LinkPreviewItem.
        switch (kind)
        {
            case 0:
                DispatchRunnable25.removeVisibleItems((BaseChatListFragment) target, (Map)argument);
                return;
            case 1:
                ((CallDetailsFragment) target).startCall((StartCallParams) argument);
                return;
            case 2:
                rebuildComparator((ChatListManagerImpl) target, (ManagedChatList) argument);
                return;
            case 4:
                refreshGroupChatHeader((GroupChatFragment) target, (Map)argument);
                return;
            default:
                refreshLinkPreview((LinkPreviewItem) target, (BaseChatFragment) argument);
                return;
        }
    }

    private static void removeVisibleItems(BaseChatListFragment baseChatListFragment, Map map)
    {
        // Only the map's keys are used; its values are ignored.
        baseChatListFragment.refreshVisibleItemsFor(map.keySet());
    }

    private static void rebuildComparator(ChatListManagerImpl manager, ManagedChatList chatList)
    {
        LogHelper.debug(chatList.chatListSource.id, "chatList=", "ChatListManagerImpl", "rebuildComparator.runnable");
        // The sort mode is applied before the active check, so inactive lists still get it but are
        // not re-sorted.
        manager.applySortMode(chatList);
        if (chatList.active)
        {
            ChatListDataSet data = chatList.dataSet;
            List items = data.entries;
            Comparator comparator = data.comparator;
            UiLog.debug("ChatListManagerImpl", "rebuildComparator.runnable", "start sorting...");
            // Sorts the entries list in place with the data set's own comparator, then posts the
            // change so listeners see the new order.
            Collections.sort(items, comparator);
            UiLog.debug("ChatListManagerImpl", "rebuildComparator.runnable", "sort ended");
            ChatListManagerImpl.postDataSetChanged(chatList);
        }
    }

    private static void refreshGroupChatHeader(GroupChatFragment groupChatFragment, Map map)
    {
        groupChatFragment.updateHeader();
        MessageAdapter adapter = groupChatFragment.messageAdapter;
        Context context = groupChatFragment.getContext();
        // Throws if the fragment has no context, as when it is not attached, before the header
        // view is built.
        Objects.requireNonNull(context);
        adapter.setHeader(ChatMessageViewFactory.createGroupChatInfoView(context, groupChatFragment, groupChatFragment.groupChatInfo));
        int first = groupChatFragment.messageList.getFirstVisiblePosition();
        int last = groupChatFragment.messageList.getLastVisiblePosition();
        // Walks visible positions only when both ends are non-negative and the last lies inside
        // the adapter's items. Example: first 3, last 7 and ten items checks positions 3 to 7.
        if (first >= 0 && last >= 0 && last < groupChatFragment.messageAdapter.items.size())
        {
            for (; first <= last; ++first)
            {
                BaseChatMessage message = groupChatFragment.messageAdapter.getMessageAt(first);
                if (message != null)
                {
                    HistoryEntry entry = message.historyEntry;
                    // Only incoming messages whose sender URI is a key of map are refreshed; other
                    // messages and null slots are skipped.
                    if (HistoryEntryUtils.isEntryIncoming(entry))
                    {
                        URI sender = HistoryEntryUtils.getSenderUri(entry);
                        if (sender != null && map.keySet().contains(sender))
                        {
                            groupChatFragment.messageAdapter.refreshItem(first);
                        }
                    }
                }
            }

        }
    }

    private static void refreshLinkPreview(LinkPreviewItem linkPreviewItem, BaseChatFragment baseChatFragment)
    {
        MessageAdapter messageAdapter = baseChatFragment.messageAdapter;
        HistoryEntry historyEntry = linkPreviewItem.historyEntry;
        // Finds the row by the entry's history type and id; -1 means it is not in the adapter, and
        // nothing happens.
        int position = messageAdapter.findPosition(historyEntry.getHistoryId().getEntryType(), historyEntry.getHistoryId().getEntryId());
        if (position != -1)
        {
            baseChatFragment.messageAdapter.refreshItem(position);
            // Scrolls only if the list was already at the bottom, so a refresh does not pull the
            // view down while the user reads older messages.
            if (baseChatFragment.isScrolledToBottom())
            {
                baseChatFragment.scrollToLatestMessage();
            }
        }
    }
}
