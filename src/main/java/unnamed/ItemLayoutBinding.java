/*
 * Data-binding base class for a list item layout that holds direct references to its icon,
 * container and three text views (title, subtitle, action). Subclasses and callers reach these
 * views through the fields without looking them up.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final FontTextView title;

    @NonNull
    public final FontTextView subtitle;

    @NonNull
    public final FontTextView action;

    public ItemLayoutBinding(Object _bindingComponent, View _root, ImageView icon,
            RelativeLayout container, FontTextView title, FontTextView subtitle,
            FontTextView action) {
        // The 0 is the number of observable local fields this binding tracks; none here.
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.action = action;
    }
}
