package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Binding of a contacts list separator row (layout contacts_row_separator): the row is a single
 * text view holding the section text.
 */
public abstract class ContactsRowSeparatorBaseBinding extends ViewDataBinding {

    /** The separator text, which is also the root view of the row. */
    @NonNull
    public final FontTextView separatorText;

    public ContactsRowSeparatorBaseBinding(Object bindingComponent, View root, FontTextView separatorText) {
        // No local field is observed, hence the 0.
        super(bindingComponent, root, 0);
        this.separatorText = separatorText;
    }
}
