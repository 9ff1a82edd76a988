/*
 * View binding for the search-language fragment layout: a LinearLayout root holding a list
 * recycler view and an included toolbar wrapped in its own binding. inflate builds the view tree
 * and looks up both children by id, and getRoot returns the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;
import com.lanretix.android.cmail.R;

public final class FragmentSearchLanguageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListRecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding headerBinding;

  public FragmentSearchLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ListRecyclerView recyclerView, @NonNull ToolbarBinding headerBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.headerBinding = headerBinding;
  }

  /**
   * Inflates fragment_search_language without a parent; the included toolbar carries the
   * header_binding id.
   */
  @NonNull
  public static FragmentSearchLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.fragment_search_language, null, false);
    // The casts assume the layout's root is a LinearLayout and that recycler_view is a
    // ListRecyclerView; any other type throws ClassCastException.
    return new FragmentSearchLanguageBinding((LinearLayout) root,
        (ListRecyclerView) root.findViewById(R.id.recycler_view),
        ToolbarBinding.bind(root.findViewById(R.id.header_binding)));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
