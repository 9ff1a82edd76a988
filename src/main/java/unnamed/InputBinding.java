package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.CustomTextInputLayout;
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText;

/**
 * Views of the dialog text input (wmc_dialog_input): the input layout and its edit text. The
 * layout has no variables.
 */
public abstract class InputBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextInputLayout inputLayout;

    @NonNull
    public final FontTextInputEditText inputEditText;

    public InputBinding(Object bindingComponent, View root, CustomTextInputLayout inputLayout, FontTextInputEditText inputEditText) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.inputLayout = inputLayout;
        this.inputEditText = inputEditText;
    }
}
