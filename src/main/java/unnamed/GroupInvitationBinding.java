/*
 * Data binding holder for a layout with positive and negative buttons inside a linear layout
 * container.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontButton;

public abstract class GroupInvitationBinding extends ViewDataBinding {

    @NonNull
    public final FontButton positiveButton;

    @NonNull
    public final FontButton negativeButton;

    @NonNull
    public final LinearLayout buttonContainer;

    public GroupInvitationBinding(
            final Object dataBindingComponent,
            final View root,
            final FontButton positiveButton,
            final FontButton negativeButton,
            final LinearLayout buttonContainer) {
        // No observable local fields are tracked. The three views are stored as handed in:
        // positive button, negative button, then the container.
        super(dataBindingComponent, root, 0);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.buttonContainer = buttonContainer;
    }
}
