/*
 * Data binding with no variables or expressions; dirtyFlags only records whether a rebind is
 * pending. invalidateAll sets it to 1 and requests a rebind, and executeBindings clears it, each
 * under the instance lock. setVariable accepts any variable id, and onFieldChange never reports a
 * change.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public final class FrameLayoutBinding extends SettingsListNavBinding {
    public long dirtyFlags;
    
    public FrameLayoutBinding(final Object o, final View view, final FrameLayout frameLayout) {
        super(o, view, frameLayout);
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public final boolean setVariable(final int n, @Nullable final Object o) {
        return true;
    }
}
