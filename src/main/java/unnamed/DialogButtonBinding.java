/*
 * View binding for a dialog button layout: it holds the ConstraintLayout root and its single
 * FontButton, and getRoot hands back that root for the caller to attach.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.font.FontButton;

public final class DialogButtonBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FontButton actionButton;

    public DialogButtonBinding(@NonNull ConstraintLayout rootView, @NonNull FontButton button) {
        this.rootView = rootView;
        this.actionButton = button;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
