package unnamed;

/**
 * Applies the group info requested when a group MMS chat screen is first created.
 */
public final class GroupInfoCallback implements ChatInfoListener {

    public final GroupMmsChatFragment fragment;

    public GroupInfoCallback(GroupMmsChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(GroupChatData groupChatData) {
        // A null result is only logged; the screen keeps waiting for the group update event.
        if (groupChatData == null) {
            UiLog.error(fragment.logTag, "onActivityCreated.getGroupChatInfo", "Invalid group chat info!");
            return;
        }
        fragment.onUpdateGroupChatInfo(groupChatData);
    }
}
