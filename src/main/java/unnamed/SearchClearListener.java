/*
 * Clear-button handler for an image search fragment: empties the search input and shows the soft
 * keyboard on it again.
 */
package unnamed;

import android.view.View;

public final class SearchClearListener implements View.OnClickListener {
    public final BaseImageSearchFragment owner;

    public SearchClearListener(BaseImageSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        BaseImageSearchFragment fragment = this.owner;
        fragment.searchInput.setText("");
        SoftKeyboardUtils.showKeyboard(fragment.searchInput);
    }
}
