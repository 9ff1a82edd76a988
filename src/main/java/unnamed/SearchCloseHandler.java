package unnamed;

import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

/**
 * Closing the search view of a search screen resets it to the empty query, as collapsing the
 * search item does; the search view then clears and closes as usual.
 */
public final class SearchCloseHandler implements SearchView.OnCloseListener {
    public final SearchFragment<?> fragment;

    public SearchCloseHandler(SearchFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onClose() {
        if (!TextUtils.equals("", fragment.searchQuery)) {
            fragment.processSearchQuery("");
        }
        return false;
    }
}
