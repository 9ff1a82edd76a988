/*
 * Data binding for a dialog's time picker that declares no variables. Its only state is a dirty
 * flag: invalidateAll sets it to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package unnamed;

import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

public final class WmcDialogTimePickerBindingImpl extends TimePickerBinding {

    public long pendingFlags;

    @Override
    public final void executeBindings() {
        synchronized(this) {
            pendingFlags = 0;
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags == 0) {
                return false;
            }
        }
        return true;
    }


    @Override
    public final void invalidateAll() {
        synchronized(this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Returns true for every id while keeping nothing, since the layout exposes no variables.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;

        return variableSet;
    }

    public WmcDialogTimePickerBindingImpl(Object component, View root, TimePicker view) {

        super(component, root, view);

    }
}
