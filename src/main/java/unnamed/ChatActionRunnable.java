package unnamed;

/**
 * Posted on the message list after a rebuild whose unread separator is not in view yet; action 0
 * scrolls the list to the unread separator.
 */
public final class ChatActionRunnable implements Runnable {
    public final BaseChatFragment fragment;
    public final int action;

    public ChatActionRunnable(BaseChatFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) {
            fragment.scrollToUnreadSeparator();
        }
    }
}
