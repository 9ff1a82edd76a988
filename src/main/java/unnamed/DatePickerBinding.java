/*
 * Data binding for a date picker dialog with no bound variables; pendingFlags is its only state, a
 * dirty flag guarded by the object's own lock.
 */
package unnamed;

import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.Nullable;

public final class DatePickerBinding extends WmcDialogDatePickerBinding {

    public long pendingFlags;

    @Override
    public void executeBindings() {
        synchronized(this) {
            pendingFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return pendingFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty before asking for a rebind; executeBindings later resets it
            // to zero, so hasPendingBindings is true only in between.
            pendingFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object value, int mask) {
        return false;
    }

    @Override
    public boolean setVariable(int index, @Nullable Object value) {
        return true;
    }

    public DatePickerBinding(Object component, View view, DatePicker datePicker) {
        super(component, view, datePicker);
    }
}
