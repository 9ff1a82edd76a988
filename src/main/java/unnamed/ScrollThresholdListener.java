/*
 * Pagination listener that asks the owning chat fragment for more history. At the bottom threshold
 * it loads down (2) when a recent special message exists; at the top threshold it loads up (1)
 * when there is a selection.
 */
package unnamed;

/**
 * Scroll listener that loads more history when a scroll threshold is reached.
 */
public final class ScrollThresholdListener extends PaginationScrollListener {

	public final BaseChatFragment owner;

	public ScrollThresholdListener(BaseChatFragment owner, int threshold) {
		// The given threshold goes to the parent together with a fixed 6.
		super(threshold, 6);
		this.owner = owner;
	}

	@Override
	public final void loadNextPage() {
		final BaseChatFragment owner = this.owner;
		if (owner.hasRecentSpecialMessage()) {
			UiLog.debug(owner.logTag, "createLoadDataScrollListener.onBottomRightThresholdReached", "loadMoreHistory(LoadMoreDirection.DIRECTION_DOWN)");
			owner.loadMoreHistory(2);
		}
	}

	@Override
	public final void loadPreviousPage() {
		final BaseChatFragment owner = this.owner;
		if (owner.hasSelection()) {
			UiLog.debug(owner.logTag, "createLoadDataScrollListener.onTopLeftThresholdReached", "loadMoreHistory(LoadMoreDirection.DIRECTION_UP)");
			owner.loadMoreHistory(1);
		}
	}

}
