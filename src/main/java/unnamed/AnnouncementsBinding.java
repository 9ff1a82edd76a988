package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.announcements.RolloutBar;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.GridRecyclerView;

/**
 * View binding for the announcements screen. The empty view is itself a nested binding.
 */
public abstract class AnnouncementsBinding extends ViewDataBinding {
  // views
  @NonNull
  public final FontTextView titleText;
  @NonNull
  public final GridRecyclerView recyclerView;
  @NonNull
  public final RolloutBar rolloutBar;
  @NonNull
  public final ToolbarBinding emptyView;

  public AnnouncementsBinding(final Object _bindingComponent, final View _root,
      final FontTextView titleText, final GridRecyclerView recyclerView,
      final RolloutBar rolloutBar, final ToolbarBinding emptyView) {
    // Passes 1 as the count of observable fields, unlike bindings that pass 0.
    super(_bindingComponent, _root, 1);
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.rolloutBar = rolloutBar;
    this.emptyView = emptyView;
  }

}
