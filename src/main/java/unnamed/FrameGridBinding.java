/*
 * Data-binding base that exposes a layout's left and right frames and its grid recycler view,
 * which concrete subclasses bind.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.recyclerview.GridRecyclerView;

public abstract class FrameGridBinding extends ViewDataBinding {
   @NonNull
   public final FrameLayout leftFrame;
   @NonNull
   public final FrameLayout rightFrame;
   @NonNull
   public final GridRecyclerView gridView;

   public FrameGridBinding(
      Object bindingComponent, View root, FrameLayout leftFrame, FrameLayout rightFrame, GridRecyclerView grid
   ) {
      // Zero is the count of observable local fields passed to ViewDataBinding.
      super(bindingComponent, root, 0);
      this.leftFrame = leftFrame;
      this.rightFrame = rightFrame;
      this.gridView = grid;
   }
}
