/*
 * Data-binding base for a layout made of a FrameLayout, an AppCompatImageView and a FontTextView.
 * A subclass passes in views already found, and they are kept as non-null fields. The 0 tells
 * ViewDataBinding that there are no observable local fields.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class FragmentLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final FontTextView textView;

    public FragmentLayoutBinding(Object obj, View view, FrameLayout frameLayout, AppCompatImageView appCompatImageView, FontTextView fontTextView) {
        super(obj, view, 0);
        this.frameLayout = frameLayout;
        this.imageView = appCompatImageView;
        this.textView = fontTextView;
    }
}
