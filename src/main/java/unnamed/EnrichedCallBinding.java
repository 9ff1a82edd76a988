/*
 * Data binding class for the enriched call display that binds no variables and only tracks a dirty
 * flag. invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set. Each of these accesses holds this object's lock.
 * viewIndexMap maps six view ids to the indices 1 to 6.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.enriched.ui.EnrichedCallDisplayView;

public final class EnrichedCallBinding extends EnrichedCallDisplayBinding {

    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.iv_caller_picture, 1);
        viewIndexMap.put(R.id.tv_call_status, 2);
        viewIndexMap.put(R.id.tv_line_used, 3);
        viewIndexMap.put(R.id.tv_urgent, 4);
        viewIndexMap.put(R.id.tv_call_composer, 5);
        viewIndexMap.put(R.id.tv_location_info, 6);
    }

    public EnrichedCallBinding(Object bindingComponent, View root, EnrichedCallDisplayView enrichedCallView) {
        super(bindingComponent, root, enrichedCallView);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No expressions are evaluated, so clearing the flags is all a rebind does.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as handled, and its value is ignored.
        return true;
    }
    // flag mapping
    public long dirtyFlags;
}
