/*
 * Data binding for a contacts separator row that has no bound variables. setVariable accepts any
 * id and field changes are ignored, so the only state is a dirty flag.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ContactsRowSeparatorBinding extends ContactsRowSeparatorBaseBinding {

    /**
     * Set to 1 by invalidateAll and reset to 0 by executeBindings; any non-zero value counts as a
     * pending binding.
     */
    public long mDirtyFlags;

    public ContactsRowSeparatorBinding(Object bindingComponent, View root, FontTextView contactsRowSeparatorText) {
        super(bindingComponent, root, contactsRowSeparatorText);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

 @Override
 public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
return false;
}

    @Override
    public void invalidateAll() {
        // Flag reads and writes are synchronized on the binding, so hasPendingBindings sees the
        // latest value across threads.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound here, so executing bindings only clears the flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
