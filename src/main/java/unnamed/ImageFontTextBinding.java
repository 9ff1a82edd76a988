/*
 * Abstract data-binding class for a layout holding an icon ImageView and a FontTextView label; the
 * 0 passed to ViewDataBinding means it observes no local fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ImageFontTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FontTextView label;

    public ImageFontTextBinding(Object obj, View view, ImageView imageView, FontTextView fontTextView) {
        super(obj, view, 0);


        this.icon = imageView;
        this.label = fontTextView;
    }
}
