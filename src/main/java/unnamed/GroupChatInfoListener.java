/*
 * Receives loaded group chat info and hands it to the chat controller, logging under the
 * controller's tag.
 */
package unnamed;

public final class GroupChatInfoListener implements ChatInfoListener {
	public final ChatController presenter;

	public GroupChatInfoListener(ChatController chatController) {
		this.presenter = chatController;
	}

	@Override
	public final void onResult(GroupChatData groupChatData) {
		BaseChatSession chatSession = this.presenter;
		String tag = chatSession.logTag;
		// Null data is only logged at debug level, and no update reaches the session.
		if (groupChatData == null) {
			UiLog.debug(tag, "loadGroupChatInfo.getGroupChatInfo", "Invalid group chat info!");
			return;
		}
		TagLogger.appendAndLog(new StringBuilder("onGroupChatInfo participantsCount=").append(groupChatData.participants.size()).append(" subject= "),
				groupChatData.subject, tag, "loadGroupChatInfo.getGroupChatInfo");
		// Runs after the log line, so participant count and subject are recorded even if the
		// update throws.
		chatSession.updateGroupChatInfo(groupChatData);
	}
}
