package unnamed;

/**
 * Runnable used to remove the load more cell for the direction flags 1 or 2
 */
public final class RemoveLoadMoreRunnable implements Runnable
{
    public final BaseChatFragment owner;
    public final int direction;

    public RemoveLoadMoreRunnable(BaseChatFragment owner, int direction)
    {
        this.owner = owner;
        this.direction = direction;
    }

    @Override
    public void run()
    {
        final BaseChatFragment fragment = owner;

        LogHelper.debug(direction, "RemoveLoadMore direction = ", fragment.logTag, "loadMoreHistory.post");
        // Bit 1 takes priority over bit 2. When both are set, only the first sent index is
        // removed.
        if (FlowUtils.intersects(direction, 1L))
        {
            int index = fragment.findFirstSentIndex();

            if (index != -1)
            {
                fragment.messageAdapter.removeAt(index);
                fragment.messageAdapter.notifyRemoved(index);
                fragment.messageAdapter.refreshItem(0);
            }
        }
        else if (FlowUtils.intersects(direction, 2L) && fragment.hasRecentSpecialMessage())
        {
            // The last adapter item is removed, and the list told so. Then the new last item is
            // refreshed.
            int last = fragment.messageAdapter.getItemCount() - 1;

            fragment.messageAdapter.removeAt(last);
            fragment.messageAdapter.notifyRemoved(last);
            fragment.messageAdapter.refreshItem(last - 1);
        }

    }
}
