package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

/**
 * Shared constants for chat list callbacks.
 */
public final class CallbackConstants {

    /**
     * Listener whose methods all do nothing, for callers that need a listener but have nothing to
     * handle.
     */
    public static final ChatListChangeListener EMPTY_CALLBACKS = new ChatListChangeListener() {
        @Override public void onChatListAdded(@NonNull ChatListManager2 setting) {}
        @Override public void onChatUpdated(@NonNull ChatListManager2 setting, int chatIndex, int updateCount, @NonNull ChatListEntriesLoadedListener chatInfo) {}
        @Override public void onParticipantChanged(@NonNull ChatListManager2 setting, @NonNull URI node, boolean enabled) {}
        @Override public void onParticipantRemoved(@NonNull ChatListManager2 setting, @NonNull URI count) {}
        @Override public void onChatCleared(@NonNull ChatListManager2 setting) {}
        @Override public void notifyChanged(@NonNull ChatListManager2 setting) {}
    };
}
