/*
 * Receives group chat info for the hidden conversations fragment. When the info arrives, it posts
 * a ChatThreadStarter to the UI thread carrying the info along with the stored thread mode and
 * chat id.
 */
package unnamed;

/**
 * Callback that opens the group chat once its chat info is retrieved.
 */
public final class HiddenGroupChatOpenCallback implements ChatInfoListener
{
    public final HiddenConversationsFragment fragment;
    public final int chatThreadMode;
    public final String chatId;

    public HiddenGroupChatOpenCallback(HiddenConversationsFragment fragment,
                                  int chatThreadMode,
                                  String chatId)
    {
        this.fragment = fragment;
        this.chatThreadMode = chatThreadMode;
        this.chatId = chatId;
    }

    @Override
    public final void onResult(final GroupChatData chatInfo)
    {
        HiddenConversationsFragment fragment = this.fragment;

        // A null result is only logged, and no chat thread is started.
        if (chatInfo == null)
        {
            UiLog.error(fragment.logTag, "setChatFragment.getGroupChatInfo",
                    "Invalid group chat info!");
            return;
        }

        fragment.runOnUiThread(new ChatThreadStarter(
                fragment, chatInfo, chatThreadMode, chatId));
    }
}
