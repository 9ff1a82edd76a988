package unnamed;

import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the dialog date picker layout (wmc_dialog_date_picker): the picker is its only view.
 */
public abstract class WmcDialogDatePickerBinding extends ViewDataBinding {
    @NonNull
    public final DatePicker datePicker;

    public WmcDialogDatePickerBinding(Object component, View root, DatePicker datePicker) {
        // No variables are observed, so there are no local fields.
        super(component, root, 0);
        this.datePicker = datePicker;
    }
}
