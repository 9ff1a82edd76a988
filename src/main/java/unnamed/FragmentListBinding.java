/*
 * Base for the generated data binding of a list screen: it holds the layout's title, subtitle,
 * list, empty text, spacer and container views, plus a bindable loading flag that the generated
 * subclass sets through setLoading.
 */
package unnamed;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public abstract class FragmentListBinding extends ViewDataBinding
{
    @NonNull
    public final FontTextView emptyView;

    @NonNull
    public final ListRecyclerView list;

    @NonNull
    public final Space spacer;

    @NonNull
    public final FontTextView subtitleView;

    @NonNull
    public final FontTextView titleView;

    @NonNull
    public final ConstraintLayout container;

    @Bindable
    public boolean mLoading;

    /**
     * The view arguments arrive in a different order from the fields; the last FontTextView
     * becomes emptyView, not a title.
     */
    public FragmentListBinding(Object obj, View view, Space space, FontTextView fontTextView, FontTextView fontTextView2, ListRecyclerView listRecyclerView2, ConstraintLayout constraintLayout, FontTextView fontTextView3)
    {
        // The 0 tells ViewDataBinding that this binding observes no local fields.
        super(obj, view, 0);
        this.spacer = space;
        this.titleView = fontTextView;
        this.subtitleView = fontTextView2;
        this.list = listRecyclerView2;
        this.container = constraintLayout;
        this.emptyView = fontTextView3;
    }

    public abstract void setLoading(boolean z);
}
