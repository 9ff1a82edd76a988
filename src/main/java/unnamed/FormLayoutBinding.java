/*
 * Data binding holder for a form layout with a button, a text input, a spinner, a status text view
 * and the binding of an included layout.
 */
package unnamed;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontButton;
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class FormLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FontButton button;

    @NonNull
    public final FontTextInputEditText inputEditText;

    /**
     * The included layout is held as its own binding object, so its views are reached through it
     * rather than directly.
     */
    @NonNull
    public final FontTextBinding includedLayout;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final FontTextView statusTextView;

    public FormLayoutBinding(
            final Object dataBindingComponent,
            final View root,
            final FontButton button,
            final FontTextInputEditText inputEditText,
            final FontTextBinding includedLayout,
            final Spinner spinner,
            final FontTextView statusTextView) {
        // This binding tells the superclass to track one observable local field, where the other
        // bindings in this package pass 0.
        super(dataBindingComponent, root, 1);
        this.button = button;
        this.inputEditText = inputEditText;
        this.includedLayout = includedLayout;
        this.spinner = spinner;
        this.statusTextView = statusTextView;
    }
}
