/*
 * View binding for a list screen that holds the root ConstraintLayout, the ListRecyclerView and
 * the binding of the included toolbar layout. All of these are given at construction and never
 * reassigned, and getRoot returns the ConstraintLayout.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

/**
 * Defines the list screen layout variable binding.
 */
public final class ListLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public ListLayoutBinding(@NonNull ConstraintLayout rootView,
                             @NonNull ListRecyclerView recyclerView,
                             @NonNull ToolbarBinding includedLayout) {

        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.includedLayout = includedLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Declared after the constructor but still assigned there, as every final field must be.
     */
    @NonNull
    public final ListRecyclerView recyclerView;

    @NonNull
    public final ToolbarBinding includedLayout;
}
