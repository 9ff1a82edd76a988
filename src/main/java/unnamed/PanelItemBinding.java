/*
 * Data-binding holder for a panel layout. It keeps typed references, all passed in through the
 * constructor, to one image, four text views, two linear layouts and three nested item-layout
 * bindings. The constructor hands the binding component, the root view and 3 to ViewDataBinding.
 * The three row bindings are declared below the constructor but, being final, are set in it like
 * the other fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class PanelItemBinding
        extends ViewDataBinding {

    @NonNull
    public final LinearLayout actionContainer;

    @NonNull
    public final LinearLayout rowContainer;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final FontTextView footerText;

    @NonNull
    public final FontTextView detailText;

    @NonNull
    public final FontTextView subtitleText;

    /**
     * The parameter order differs from the field order: the three row bindings come right after
     * the image, then the two layouts, then the texts as title, subtitle, detail, footer. Several
     * parameters share a type, so a swapped argument still compiles.
     */
    public PanelItemBinding(Object bindingComponent, View root, ImageView imageView, ItemLayoutBinding rowOne, ItemLayoutBinding rowTwo, ItemLayoutBinding rowThree, LinearLayout rowContainer, LinearLayout actionContainer, FontTextView titleText, FontTextView subtitleText, FontTextView detailText, FontTextView footerText) {
        super(bindingComponent, root, 3);
        this.imageView = imageView;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowContainer = rowContainer;
        this.actionContainer = actionContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

    @NonNull
    public final ItemLayoutBinding rowOne;

    @NonNull
    public final ItemLayoutBinding rowTwo;

    @NonNull
    public final ItemLayoutBinding rowThree;
}
