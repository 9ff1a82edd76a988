package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

/**
 * Reports changes to a registered chat list; every argument is non-null.
 */
public interface ChatListChangeListener {
    void onChatListAdded(@NonNull ManagedChatList chatList);

    /**
     * Loads count entries from offset; listener receives them.
     */
    void onChatUpdated(@NonNull ManagedChatList chatList, int offset, int count, @NonNull ChatListEntriesLoadedListener listener);

    void onParticipantChanged(@NonNull ManagedChatList chatList, @NonNull URI uri, boolean changed);

    void onParticipantRemoved(@NonNull ManagedChatList chatList, @NonNull URI uri);

    void onChatCleared(@NonNull ManagedChatList chatList);

    /**
     * The chat list's configuration was replaced; its entries are loaded again under the new one.
     */
    void notifyChanged(@NonNull ManagedChatList chatList);
}
