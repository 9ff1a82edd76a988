/*
 * Data binding for a layout with a root FrameLayout and a ProgressWheel spinner. It binds no
 * variables, so dirtyFlags only records whether a rebind is pending: invalidateAll sets it to 1
 * and executeBindings clears it to 0.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.ProgressWheel;

public final class ProgressWheelBinding extends ProgressWheelBinding2 {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, which counts as pending. The constructor's invalidateAll then sets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.pb_spinner, 1);
    }

    public ProgressWheelBinding(@NonNull final View root, @Nullable final DataBindingComponent bindingComponent) {
        // mapBindings fills a two-slot array. Slot 1 is the view mapped from pb_spinner through
        // sViewsWithIds, and slot 0 is passed on as the FrameLayout container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ProgressWheelBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[0], (ProgressWheel) bindings[1]);
        container.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, reports pending bindings.
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Reports every variable as accepted even though nothing is stored.
        return true;
    }
}
