/*
 * Data-binding base class for a list page layout. It keeps references to the page's views, and a
 * bindable page index that the generated subclass sets through setPage.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.components.indicators.WMCPageIndicator;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public abstract class ListPageBinding extends ViewDataBinding {
    @NonNull
    public final Space spacer;
    @NonNull
    public final FontTextView titleText;
    @NonNull
    public final FontTextView subtitleText;
    @NonNull
    public final ListRecyclerView list;
    @NonNull
    public final WMCPageIndicator pageIndicator;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FontTextView footerText;
    /**
     * Bindable, so binding expressions that read page update when setPage changes it.
     */
    @Bindable
    public int page;

    public ListPageBinding(Object obj, View root, Space spacer, FontTextView titleText, FontTextView subtitleText, ListRecyclerView list, WMCPageIndicator pageIndicator, ImageView imageView, ConstraintLayout constraintLayout, FontTextView footerText) {
        // The 0 passed to ViewDataBinding is the count of locally observed fields, so none are
        // observed.
        super(obj, root, 0);
        this.spacer = spacer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.list = list;
        this.pageIndicator = pageIndicator;
        this.imageView = imageView;
        // The root field holds the ConstraintLayout argument, not the root View handed to super.
        this.root = constraintLayout;
        this.footerText = footerText;
    }

    public abstract void setPage(int i);
}
