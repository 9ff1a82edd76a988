/*
 * Runnable that refreshes one message row only while it is on screen and, if the list is scrolled
 * to the bottom, posts a ChatFragmentTask after 200 ms.
 */
package unnamed;

public final class ScrollToPositionTask implements Runnable {
    private final BaseChatFragment target;
    private final int position;

    public ScrollToPositionTask(BaseChatFragment target, int position) {
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        BaseChatFragment target = this.target;
        int firstItemsPosition = target.messageList.getFirstVisiblePosition();
        int lastItemPosition = target.messageList.getLastVisiblePosition();
        int position = this.position;

        // Both bounds are inclusive: with rows 10 to 15 visible, position 15 is refreshed, and
        // position 16 does nothing.
        if (position >= firstItemsPosition && position <= lastItemPosition) {
            target.messageAdapter.refreshItem(position);
            if (target.isScrolledToBottom()) {
                target.handler.postDelayed(new ChatFragmentTask(target, 0), 200L);
            }
        }
    }
}
