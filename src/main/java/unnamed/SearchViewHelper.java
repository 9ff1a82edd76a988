package unnamed;

import androidx.appcompat.widget.SearchView;

/**
 * Static helper for configuring the suggestion popup of a SearchView text field.
 */
public final class SearchViewHelper {
  public static void setInputMethodNeeded(SearchView.SearchAutoComplete searchAutoComplete) {
    // 1: the popup needs to interact with the input method
    searchAutoComplete.setInputMethodMode(1);
  }
}
