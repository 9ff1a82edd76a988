/*
 * Holds typed references to the views of one list item layout for data binding: an icon, three
 * included rows with their own bindings, a left and a right container, and four text views. The
 * constructor only passes the binding component and root to ViewDataBinding and stores each view;
 * it adds no behaviour of its own.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ListItemBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    /**
     * The rows are included layouts with their own ItemLayoutBinding, so a row's inner views are
     * reached through that binding, not through this one.
     */
    @NonNull
    public final ItemLayoutBinding topRow;

    @NonNull
    public final ItemLayoutBinding middleRow;

    @NonNull
    public final ItemLayoutBinding bottomRow;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final FontTextView subtitleText;

    @NonNull
    public final FontTextView valueText;

    @NonNull
    public final FontTextView statusText;

    public ListItemBinding2(Object bindingComponent, View root, @NonNull ImageView icon, @NonNull ItemLayoutBinding topRow,
                            @NonNull ItemLayoutBinding middleRow, @NonNull ItemLayoutBinding bottomRow, @NonNull LinearLayout leftContainer,
                            @NonNull LinearLayout rightContainer, @NonNull FontTextView titleText, @NonNull FontTextView subtitleText,
                            @NonNull FontTextView valueText, @NonNull FontTextView statusText) {
        // The third argument is the local field count that ViewDataBinding reserves for observed
        // fields.
        super(bindingComponent, root, 3);
        this.icon = icon;
        this.topRow = topRow;
        this.middleRow = middleRow;
        this.bottomRow = bottomRow;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.statusText = statusText;
    }
}
