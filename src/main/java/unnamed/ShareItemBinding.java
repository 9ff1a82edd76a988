/*
 * Data binding base class for a share item row with an icon, a container layout, and body and
 * title text views. The generated subclass passes in the views, and the fields expose them
 * directly.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ShareItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final FontTextView bodyText;
    @NonNull
    public final FontTextView titleText;

    public ShareItemBinding(Object bindingComponent, View view, ImageView icon, LinearLayout container, FontTextView bodyText, FontTextView titleText) {
        // Zero observable local fields are tracked by this binding.
        super(bindingComponent, view, 0);
        this.icon = icon;
        this.container = container;
        this.bodyText = bodyText;
        this.titleText = titleText;
    }
}
