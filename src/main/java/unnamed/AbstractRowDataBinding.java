/*
 * Data-binding base for a row that exposes an image view and a font text view to its subclasses.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class AbstractRowDataBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FontTextView textView;

    public AbstractRowDataBinding(Object obj, View view, ImageView imageView, FontTextView fontTextView) {
        // Passes 0 as the local field count, so this binding tracks no observable fields of its
        // own.
        super(obj, view, 0);
        this.imageView = imageView;
        this.textView = fontTextView;
    }
}
