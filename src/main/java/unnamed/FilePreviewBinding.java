package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * The binder that binds file preview ui model and file preview layout.
 */
public abstract class FilePreviewBinding extends ViewDataBinding {

    /**
     * The file preview container.
     */
    @NonNull
    public final FrameLayout container;

    /**
     * The file name view.
     */
    @NonNull
    public final FontTextView nameView;

    /**
     * Passes 0 to the base constructor; component is the data binding component passed on as
     * given.
     */
    public FilePreviewBinding(View root, FrameLayout container, FontTextView nameView, Object component) {
        super(component, root, 0);
        this.container = container;
        this.nameView = nameView;
    }
}
