package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Binding of the chat action row: a frame container around the action text.
 */
public abstract class ActionMessageBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout actionContainer;

    @NonNull
    public final FontTextView actionText;

    public ActionMessageBinding(View root, FrameLayout actionContainer, FontTextView actionText, Object bindingComponent) {
        // No local field is observed, hence the 0.
        super(bindingComponent, root, 0);
        this.actionContainer = actionContainer;
        this.actionText = actionText;
    }
}
