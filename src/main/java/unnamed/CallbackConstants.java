/*
 * Provides one shared ChatListChangeListener whose every callback does nothing, so code can hold a
 * non-null listener and call it without checks.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

public final class CallbackConstants {

    /**
     * It holds no state, so a single instance can be shared by all holders; each of the six
     * overrides ignores its arguments.
     */
    public static final ChatListChangeListener EMPTY_CALLBACKS = new ChatListChangeListener() {
        @Override public void onChatListAdded(@NonNull ManagedChatList setting) {}
        @Override public void onChatUpdated(@NonNull ManagedChatList setting, int chatIndex, int updateCount, @NonNull ChatListEntriesLoadedListener chatInfo) {}
        @Override public void onParticipantChanged(@NonNull ManagedChatList setting, @NonNull URI node, boolean enabled) {}
        @Override public void onParticipantRemoved(@NonNull ManagedChatList setting, @NonNull URI count) {}
        @Override public void onChatCleared(@NonNull ManagedChatList setting) {}
        @Override public void notifyChanged(@NonNull ManagedChatList setting) {}
    };
}
