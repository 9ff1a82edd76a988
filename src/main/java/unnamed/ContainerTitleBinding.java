/*
 * Data-binding base for a layout with a frame container and a title text view; ViewDataBinding is
 * given the root view and zero observable local fields.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ContainerTitleBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FontTextView title;

    public ContainerTitleBinding(View view, FrameLayout frameLayout, FontTextView fontTextView, Object obj) {
        super(obj, view, 0);
        this.title = fontTextView;
        this.container = frameLayout;
    }
}
