/*
 * Data-binding base class that keeps the layout's icon and title views in final fields, each set
 * once by the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Binding with an icon and a title.
 */
public abstract class ContentItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FontTextView title;

    public ContentItemBinding(final Object bindingComponent, final View root, final ImageView icon,
            final FontTextView title) {
        // Zero tells ViewDataBinding that no observable local fields are bound.
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.title = title;
    }
}
