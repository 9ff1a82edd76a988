/*
 * Binding for the overlay actions views that binds no variables. Its only state is a dirty-flag
 * word: invalidateAll sets it and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.FlowLayout;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class OverlayFlowActionsBindingLandImpl extends OverlayFlowActionsBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    /**
     * Read and written only inside synchronized blocks on this; nonzero means a rebind is pending.
     */
    public long dirtyFlags;

    public OverlayFlowActionsBindingLandImpl(final Object dataBindingComponent, final View root, final FlowLayout flowLayout, final FontTextView fontTextView, final FontTextView fontTextView2) {
        super(dataBindingComponent, root, flowLayout, fontTextView, fontTextView2);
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
            // The flag is set before requestRebind so that the rebind it triggers finds pending
            // work.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are bound, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(final int n, @Nullable final Object o) {
        // Accepts every variable id and value, then drops them.
        return true;
    }

    static {
        (viewIdMap = new SparseIntArray()).put(R.id.fl_actions_flow, 1);
    }
}
