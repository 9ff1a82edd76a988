package unnamed;

/**
 * Listener of the toolbar search (CustomToolbar.setupSearch, DebouncedSearchQueryListener): told
 * the search query, after a typing pause or on submit.
 */
public interface BackPressListener
{
    void onSearchQueryChanged(String query);
}
