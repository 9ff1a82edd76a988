/*
 * Receives loaded group chat data, logs the participant count and subject, and forwards the data
 * to the presenter's updateGroupChatInfo. A null result is logged as an error and the presenter is
 * left untouched.
 */
package unnamed;

/**
 * Listener for group chat info loading
 */
public final class GroupChatPresenterInfoCallback implements ChatInfoListener
{

    public final GroupChatPresenter controller;

    public GroupChatPresenterInfoCallback(GroupChatPresenter controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onResult(GroupChatData groupChatData)
    {
        final String logTag = controller.logTag;
        if (groupChatData == null)
        {
            UiLog.error(logTag, "loadGroupChatInfo.getGroupChatInfo", "Invalid group chat info!");
        }
        else
        {
            TagLogger.appendAndLog(new StringBuilder("participantsCount=").append(groupChatData.participants.size()).append(" subject= "),
                                                groupChatData.subject,
                                                logTag,
                                                "loadGroupChatInfo.getGroupChatInfo");
            // Reached only for non-null data, after the log line, which reads participants to get
            // its size.
            controller.updateGroupChatInfo(groupChatData);
        }
    }
}
