package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

/**
 * Reports changes to a registered chat list; every argument is non-null.
 */
public interface ChatListChangeListener {
    void onChatListAdded(@NonNull ChatListManager2 chatList);

    /**
     * Loads count entries from offset; listener receives them.
     */
    void onChatUpdated(@NonNull ChatListManager2 chatList, int offset, int count, @NonNull ChatListEntriesLoadedListener listener);

    void onParticipantChanged(@NonNull ChatListManager2 chatList, @NonNull URI uri, boolean changed);

    void onParticipantRemoved(@NonNull ChatListManager2 chatList, @NonNull URI uri);

    void onChatCleared(@NonNull ChatListManager2 chatList);

    /**
     * The chat list's configuration was replaced; its entries are loaded again under the new one.
     */
    void notifyChanged(@NonNull ChatListManager2 chatList);
}
