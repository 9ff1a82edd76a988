/*
 * Chat list state that serves unread counts and entry URIs from its ChatListDataSet and hands
 * updates to a ChatListChangeListener. The configuration, data set and dispatcher are given at
 * construction. The active flag is exposed both through isActive and through the activeCheck
 * provider. Listeners are kept in a copy-on-write list without duplicates.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.HistoryChatListEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ManagedChatList implements MainChatList, ChatListSource {

    /**
     * Reads active on each call rather than copying it, so it always reports the flag's current
     * value.
     */
    public final ChatbotInfoProvider activeCheck = new ChatbotInfoProvider() {
        @Override
        public final boolean isEnabled() {
            return ManagedChatList.this.active;
        }
    };

    /**
     * Copy-on-write lists let code iterate over listeners and observers while others are added,
     * without ConcurrentModificationException; each iteration sees a snapshot.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public final CopyOnWriteArrayList observers = new CopyOnWriteArrayList();

    public final ArrayList addedItems = new ArrayList();

    public final ArrayList removedItems = new ArrayList();

    public final ArrayList changedItems = new ArrayList();

    public final ArrayList<ChatListItem> items = new ArrayList<>();

    public ChatListConfiguration chatListSource;

    /**
     * The configuration this list loads with (the same object as chatListSource), as the Kotlin
     * tasks read it.
     */
    public final ChatListConfiguration getConfiguration() {
        return chatListSource;
    }

    public final ChatListDataSet dataSet;

    public ChatListChangeListener dispatcher;

    /**
     * Pages asked for while the list is not active yet; served in order once it has loaded.
     */
    public final ArrayList<PendingChatListRequest> pendingItems = new ArrayList<>();

    public boolean active;

    public boolean isActive() {
        return active;
    }

    public ManagedChatList(ChatListConfiguration chatListConfiguration, ChatListDataSet chatListDataSet, ChatListChangeListener listener3) {
        this.chatListSource = chatListConfiguration;
        this.dataSet = chatListDataSet;
        this.dispatcher = listener3;
    }

    @Override
    public final int getUnreadCount(@NonNull ConversationId id) {
        ChatListDataSet dataSet = this.dataSet;
        @Nullable Integer count = dataSet.countByConversation.get(id);
        // A conversation missing from countByConversation counts as 0 unread.
        int intValue = 0;
        if (count != null) {
            intValue = count;
        }
        return intValue;
    }

    @Nullable
    public final ArrayList getUris() {
        List<HistoryChatListEntry> entries = this.dataSet.entries;
        // Null entries give null, while an empty entry list gives an empty list, so callers can
        // tell the two apart.
        if (entries == null) {
            return null;
        } else {
            ArrayList uris = new ArrayList();

            for (HistoryChatListEntry entry : entries) {
                uris.add(entry.getURI());
            }

            return uris;
        }
    }

    public final void dispatch(int index1, int index2, @NonNull ChatListEntriesLoadedListener listener) {
        ChatListChangeListener dispatcher = this.dispatcher;
        // Passes this list, both indexes and the listener through unchanged; the dispatcher
        // decides what the indexes mean.
        dispatcher.onChatUpdated(this, index1, index2, listener);
    }

    public final void addListener(@NonNull ChatListListener listener) {
        CopyOnWriteArrayList listener1 = this.listeners;
        // contains compares with equals, so registering an equal listener twice keeps a single
        // entry.
        if (listener1.contains(listener)) {
            return;
        }

        listener1.add(listener);
    }
}
