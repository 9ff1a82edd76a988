package unnamed;

import androidx.annotation.WorkerThread;

/**
 * Listens to the group chats cached by {@link GroupChatInfoCache}: a changed group chat, or a
 * participant whose alias changed.
 */
public interface GroupChatListener {

    @WorkerThread
    void onGroupChatInfoChanged(GroupChatData groupChatData);

    /**
     * The participant object is the cached one, already carrying its new alias. Listeners that
     * show no participant names leave this as it is.
     */
    @WorkerThread
    default void onGroupChatParticipantAliasChanged(GroupParticipant participant) {
        UiLog.debug("GroupChatListener", "onGroupChatParticipantAliasChanged", "participant=" + participant);
    }
}
