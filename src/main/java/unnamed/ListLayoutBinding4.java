/*
 * View binding that holds a LinearLayout root, a ListRecyclerView and a nested
 * ProgressWheelsBinding for the empty state. getRoot returns the LinearLayout.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class ListLayoutBinding4 implements ViewBinding {

    public final @NonNull LinearLayout rootView;
    public final @NonNull ListRecyclerView list;
    public final @NonNull ProgressWheelsBinding emptyState;

    /**
     * The given views are only stored; this class does no inflation or view lookup itself.
     */
    public ListLayoutBinding4(@NonNull LinearLayout rootView, @NonNull ListRecyclerView list, @NonNull ProgressWheelsBinding emptyState) {
        this.rootView = rootView;
        this.list = list;
        this.emptyState = emptyState;
    }

    @Override
    public final @NonNull View getRoot() {
        return this.rootView;
    }
}
