/*
 * Data-binding holder for the announcements screen. It keeps direct references to four views: the
 * empty-state text, the grid list, the rollout bar and the nested toolbar binding. A generated
 * subclass supplies these views through the constructor, and they never change afterwards.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.announcements.RolloutBar;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.GridRecyclerView;

/**
 * View binding of media_exchange_grid_list: the list, its empty view, the rollout bar and the
 * included toolbar.
 */
public abstract class AnnouncementsBinding extends ViewDataBinding {
  // views
  @NonNull
  public final FontTextView emptyView;
  @NonNull
  public final GridRecyclerView recyclerView;
  @NonNull
  public final RolloutBar rolloutBar;
  @NonNull
  public final ToolbarBinding toolbarBinding;

  public AnnouncementsBinding(final Object _bindingComponent, final View _root,
      final FontTextView emptyView, final GridRecyclerView recyclerView,
      final RolloutBar rolloutBar, final ToolbarBinding toolbarBinding) {
    // The third argument to ViewDataBinding is the number of observable local fields the binding
    // tracks, which is one here.
    super(_bindingComponent, _root, 1);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.rolloutBar = rolloutBar;
    this.toolbarBinding = toolbarBinding;
  }

}
