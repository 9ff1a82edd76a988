/*
 * Data binding class for a layout with no variables or expressions: dirtyFlags is 1 after
 * invalidateAll and 0 after executeBindings, and binding does nothing else. Every access to
 * dirtyFlags is synchronized on the binding, so callers on different threads see the same value.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;

public final class OverlayAppGuideScreenBinding extends RelativeLayoutBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero while a rebind is pending; read by hasPendingBindings.
     */
    public long dirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Called after the lock is released and the flag is set, so the scheduled pass finds
        // pending work.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Returns true for any id and value without storing anything.
        return true;
    }

    static {
        // Maps the app_guide_container id to 1 in the static id table.
        sViewsWithIds.put(R.id.app_guide_container, 1);
    }

    public OverlayAppGuideScreenBinding(Object obj, View view, RelativeLayout relativeLayout) {
        super(obj, view, relativeLayout);
    }
}
