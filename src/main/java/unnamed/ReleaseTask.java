/*
 * Gallery scroll listener that asks the fragment's presenter to load more items when the next page
 * is needed; requests for earlier pages do nothing.
 */
package unnamed;

/**
 * Listener that implements the pagination logic
 */
public final class ReleaseTask extends PaginationScrollListener {
    public final GalleryFragment fragment;

    public ReleaseTask(GalleryFragment view, int visibleThreshold) {
        super(visibleThreshold, 4);
        fragment = view;
    }

    @Override
    public final void loadPreviousPage() {
    }

    @Override
    public final void loadNextPage() {
        GalleryPresenter presenter = fragment.presenter;
        // When the fragment has no presenter, the next-page request is dropped.
        if (presenter != null) {
            presenter.loadMoreItems();
        }
    }
}
