/*
 * Data-binding base for an overlay layout. It exposes the flow of action views, which is always
 * present, and the title and subtitle views, which may be null.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.components.FlowLayout;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class OverlayFlowActionsBinding extends ViewDataBinding {
   @NonNull
   public final FlowLayout flowLayout;
   @Nullable
   public final FontTextView titleView;
   @Nullable
   public final FontTextView subtitleView;

   public OverlayFlowActionsBinding(Object bindingComponent, View root, FlowLayout flowLayout, FontTextView titleView, FontTextView subtitleView) {
      // The 0 is the number of observable fields this binding watches, so no field listeners are
      // registered.
      super(bindingComponent, root, 0);
      this.flowLayout = flowLayout;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }
}
