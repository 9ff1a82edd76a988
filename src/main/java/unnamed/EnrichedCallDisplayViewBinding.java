/*
 * Data-binding class for the enriched call display view that binds no variables, so dirtyFlags
 * only records whether a rebind was requested. invalidateAll sets it to 1 and requests a rebind,
 * executeBindings clears it to 0 without touching any view, and hasPendingBindings reports whether
 * it is non-zero. All three lock on this.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.enriched.ui.EnrichedCallDisplayView;

public final class EnrichedCallDisplayViewBinding extends EnrichedCallOverlayBinding {
    @Nullable
    public static final SparseIntArray viewIndexById;
    public long dirtyFlags;

    static {
        // Maps six view ids to the numbers 1 to 6, and is filled once when the class loads.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.iv_caller_picture, 1);
        viewIndexById.put(R.id.tv_call_status, 2);
        viewIndexById.put(R.id.tv_line_used, 3);
        viewIndexById.put(R.id.tv_urgent, 4);
        viewIndexById.put(R.id.tv_call_composer, 5);
        viewIndexById.put(R.id.tv_location_info, 6);
    }

    public EnrichedCallDisplayViewBinding(Object target, View root, EnrichedCallDisplayView enrichedCallDisplayView) {
        super(target, root, enrichedCallDisplayView);
    }

    /**
     * Accepts any variable id and value, stores nothing and returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks the binding dirty.
        return false;
    }
}
