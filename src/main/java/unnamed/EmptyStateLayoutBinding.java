/*
 * Data binding for an empty-state layout with an animation view and a label. It has no variables
 * to bind. mDirtyFlags, read and written only under the object's lock, records whether a rebind is
 * pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class EmptyStateLayoutBinding extends EmptyStateBindingBase {

    /**
     * Maps the layout's view ids to binding slots 1 and 2 for the base class.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Zero means nothing is pending, and invalidateAll sets it to 1.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound here, so a rebind just clears the pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }

        // The rebind request is made after the lock is released.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int arg1, Object arg2, int unused) {
        return false;
    }

    @Override
    public final boolean setVariable(int arg1, @Nullable Object arg2) {
        // Any variable id is accepted and ignored, because the layout uses no variables.
        return true;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lav_empty_state_animation, 1);
        sViewsWithIds.put(R.id.tv_empty_state_label, 2);
    }

    public EmptyStateLayoutBinding(Object arg8, View arg9, WMCLottieView arg10, LinearLayout arg11, FontTextView arg12) {
        super(arg8, arg9, arg10, arg11, arg12);
    }
}
