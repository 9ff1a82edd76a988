/*
 * Data-binding base class for a layout that holds a ListRecyclerView, exposed as a field; the 0
 * passed to super is the count of observed local fields.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public abstract class RecyclerViewBinding extends ViewDataBinding {
   @NonNull
   public final ListRecyclerView recyclerView;

   public RecyclerViewBinding(Object bindingComponent, View root, ListRecyclerView recyclerView) {
      super(bindingComponent, root, 0);
      this.recyclerView = recyclerView;
   }
}
