/*
 * Runs one of two deliveries chosen by type, giving the three Object fields different meanings.
 * For type 0, which answers a group chat info request, addedEvents holds the GroupChatInfo,
 * updatedEvents holds the group chat URI used only in the error text, and removedEvents holds the
 * callback. Any other type enriches the added and updated entry lists and sends all three,
 * read-only, to a snapshot of the HistoryManagerImpl listeners.
 */
package unnamed;

import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Delivers loaded group chat info to its callback, or notifies event entry changes
 * to each registered callback.
 */
public final class HistoryEventsNotifier implements Runnable {

    public final int type;
    public final HistoryAPI.EventEntriesChangedCallback target;
    public final Object addedEvents;
    public final Object updatedEvents;
    public final Object removedEvents;

    public HistoryEventsNotifier(final HistoryAPI.EventEntriesChangedCallback sender,
                                 final Object added,
                                 final Object updated,
                                 final Object removed,
                                 final int type) {
        this.type = type;
        target = sender;
        addedEvents = added;
        updatedEvents = updated;
        removedEvents = removed;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                GroupChatInfoCache groupChatInfoCache;
                groupChatInfoCache = (GroupChatInfoCache) target;
                GroupChatInfoCache.GroupChatInfoCallback callback = (GroupChatInfoCache.GroupChatInfoCallback) removedEvents;
                GroupChatInfo info = (GroupChatInfo) addedEvents;
                // A null info is reported, but the callback is still answered with null, so in
                // this runnable the waiting callback gets a call either way.
                if (info == null) {
                    UiLog.reportAssertException(new RuntimeException(
                            "Invalid group chat info! gcURI=" + (URI) updatedEvents));
                    callback.onGroupChatInfoLoaded(null);
                } else {
                    callback.onGroupChatInfoLoaded(groupChatInfoCache.toCachedInfo(info));
                }
                return;
            default:
                HistoryManagerImpl field;
                field = (HistoryManagerImpl) target;

                final List added = (List) addedEvents;
                final List updated = (List) updatedEvents;
                final List removed = (List) removedEvents;

                // Entries are enriched in place before wrapping, so every listener sees the same
                // enriched objects.
                HistoryManagerImpl.enrichEntries(added);
                HistoryManagerImpl.enrichEntries(updated);

                // Read-only views stop one listener from changing the lists that the next listener
                // receives; they wrap the original lists rather than copying them.
                final List unmodifiableAdded = Collections.unmodifiableList(added);
                final List unmodifiableUpdated = Collections.unmodifiableList(updated);
                final List unmodifiableRemoved = Collections.unmodifiableList(removed);

                final ConversationHistoryListener[] copyConversationHistoryListeners;
                // Under the list's lock, the listeners are sorted once if pendingNotify was set
                // and then copied to an array. The callbacks therefore run outside the lock, and a
                // listener that adds or removes listeners does not disturb this loop.
                synchronized (field.callbacks) {
                    if (field.pendingNotify) {
                        ListUtils2.sortList(field.callbacks, field.changeNotifier);
                        field.pendingNotify = false;
                    }
                    final ArrayList<ConversationHistoryListener> conversationHistoryListeners = field.callbacks;
                    copyConversationHistoryListeners = conversationHistoryListeners.toArray(new ConversationHistoryListener[conversationHistoryListeners.size()]);
                }

                // Notify each registered callback.
                for (final HistoryAPI.EventEntriesChangedCallback conversationHistoryListener : copyConversationHistoryListeners) {
                    // Null entries are logged and skipped rather than stopping the remaining
                    // notifications.
                    if (conversationHistoryListener != null) {
                        conversationHistoryListener.onEventEntriesChanged(unmodifiableAdded, unmodifiableUpdated, unmodifiableRemoved);
                    } else {
                        UiLog.error("HistoryManagerImpl", "onEventEntriesChanged.runnable", "Invalid callback found!");
                    }
                }
        }
    }
}
