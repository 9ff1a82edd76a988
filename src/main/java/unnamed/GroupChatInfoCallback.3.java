package unnamed;

public final class GroupChatInfoCallback implements ChatInfoListener {
    public final ChatSession2 owner;

    public GroupChatInfoCallback(ChatSession2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onGroupChatInfo(GroupChatData info) {
        String logTag = owner.logTag;
        if (info == null) {
            UiLog.error(logTag, "loadGroupChatInfo.getGroupChatInfo", "Invalid group chat info!");
        } else {
            UiLog.debug(logTag, "loadGroupChatInfo.getGroupChatInfo", "gcInfo=" + info);
            owner.setGroupChatInfo(info);
        }
    }
}
