package unnamed;

/**
 * Search screen of the sticker store (StoreSearchActivity): lists the packages matching the
 * query, one per row, a page at a time.
 */
public final class StoreSearchFragment extends SearchFragment<StoreController> {

    @Override
    public final int getLayoutResId() {
        // Page size, as in the other store lists.
        return 20;
    }

    @Override
    public final StoreController createController() {
        return new StoreController();
    }

    @Override
    public final int getSpanCount() {
        // The results are a single column list.
        return 1;
    }

    @Override
    public final void loadPageAt(final int offset) {
        controller.searchItems(offset, getLayoutResId(), searchQuery);
    }
}
