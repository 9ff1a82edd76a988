/*
 * Data-binding base for a media preview row with a thumbnail, a RelativeLayout container, and
 * title and subtitle text views. It stores only the views passed in.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ItemMediaPreviewBinding extends ViewDataBinding
{
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final FontTextView title;
    @NonNull
    public final FontTextView subtitle;

    public ItemMediaPreviewBinding(Object dataBindingComponent, View root, ImageView thumbnail, RelativeLayout container,
                                   FontTextView title, FontTextView subtitle) {
        // Passes zero as the count of observable local fields, unlike ItemMediaBinding, which
        // passes one.
        super(dataBindingComponent, root, 0);
        this.thumbnail = thumbnail;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
    }
}
