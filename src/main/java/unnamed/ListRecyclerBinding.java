/*
 * View binding that holds a linear layout root and the list view inside it, and returns that root
 * as the binding's view.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

 public final class ListRecyclerBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ListRecyclerView recyclerList;


    public ListRecyclerBinding(@NonNull LinearLayout root, @NonNull ListRecyclerView recyclerList) {
        this.root = root;
        this.recyclerList = recyclerList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }


}
