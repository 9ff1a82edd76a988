package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

/**
 * Reports changes to a registered chat list; every argument is non-null.
 */
public interface ChatListListener3 {
    void onChatListAdded(@NonNull ChatListManager2 chatList);

    /**
     * index is the entry's position in the list, and operation is the kind of change made.
     */
    void onChatUpdated(@NonNull ChatListManager2 chatList, int index, int operation, @NonNull ChatListEntry entry);

    void onParticipantChanged(@NonNull ChatListManager2 chatList, @NonNull URI uri, boolean changed);

    void onParticipantRemoved(@NonNull ChatListManager2 chatList, @NonNull URI uri);

    void onChatCleared(@NonNull ChatListManager2 chatList);
}
