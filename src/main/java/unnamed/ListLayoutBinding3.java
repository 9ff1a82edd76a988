/*
 * View binding for a root RelativeLayout holding a content layout, a list recycler view and two
 * nested bindings, a Lottie text view binding used as header and a toolbar binding used as
 * emptyState. getRoot hands back the root layout so a caller can attach the whole tree at once.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class ListLayoutBinding3 implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ListRecyclerView listView;

    @NonNull
    public final LottieTextViewBinding header;

    @NonNull
    public final ToolbarBinding emptyState;

    /**
     * Argument order differs from the field order: header comes second, before contentLayout, so
     * callers must pass the arguments in this order.
     */
    public ListLayoutBinding3(
            @NonNull final RelativeLayout rootView,
            @NonNull final LottieTextViewBinding header,
            @NonNull final RelativeLayout contentLayout,
            @NonNull final ListRecyclerView listView,
            @NonNull final ToolbarBinding emptyState
    ) {
        this.rootView = rootView;
        this.header = header;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.emptyState = emptyState;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
