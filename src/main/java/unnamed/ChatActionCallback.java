/*
 * Reports the result of a chat action back to its chat screen. On success the screen is told the
 * message was sent, with silentMode, and an input form refresh is posted to the UI thread. On
 * failure it only posts ActionRunnable3 with code 1.
 */
package unnamed;

public final class ChatActionCallback implements FallbackCallback
{
    public final BaseChatFragment chatScreen;
    public final boolean silentMode;
    public final boolean notifyOnComplete;

    public ChatActionCallback(BaseChatFragment chatScreen, boolean silentMode,
                              boolean notifyOnComplete)
    {
        this.chatScreen = chatScreen;
        this.silentMode = silentMode;
        this.notifyOnComplete = notifyOnComplete;
    }

    @Override
    public final void onSuccess()
    {
        chatScreen.onMessageSent(silentMode);
        chatScreen.runOnUiThread(new InputFormRefresher(this, notifyOnComplete));
    }

    @Override
    public final void onFailure()
    {
        chatScreen.runOnUiThread(new ActionRunnable3(this, 1));
    }
}
