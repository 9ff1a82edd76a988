/*
 * Concrete binding with no variables or expressions. It maps three view ids and keeps one dirty
 * flag, which invalidateAll sets and executeBindings clears. setVariable accepts any variable
 * without storing it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.FlowLayout;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class OverlayFlowActionsBindingImpl extends OverlayFlowActionsBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to a slot number: the title is 1, the subtitle 2 and the action flow
        // 3.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_subtitle, 2);
        sViewsWithIds.put(R.id.fl_actions_flow, 3);
    }

    public OverlayFlowActionsBindingImpl(Object bindingComponent, View root, FlowLayout flActionsFlow, FontTextView tvSubtitle, FontTextView tvTitle) {
        super(bindingComponent, root, flActionsFlow, tvSubtitle, tvTitle);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With nothing to bind, executing only clears the dirty bits, so hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock before requestRebind, so hasPendingBindings reports
            // true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, so every variable counts as accepted although none is kept.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Without observable fields, no field change ever triggers a rebind.
        return false;
    }
}
