package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

/**
 * Holds the views of the search-language layout; rootView is the object returned by getRoot.
 */
public final class FragmentSearchLanguageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListRecyclerView recyclerView;

  /**
   * Nested binding for the included toolbar.
   */
  @NonNull
  public final ToolbarBinding headerBinding;

  public FragmentSearchLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ListRecyclerView recyclerView, @NonNull ToolbarBinding headerBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
