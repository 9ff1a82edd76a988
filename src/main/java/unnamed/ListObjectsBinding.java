/*
 * Data-binding class for a layout with a list view and an image view that binds no variables.
 * executeBindings only clears the dirty flag, invalidateAll sets it and requests a rebind, and
 * hasPendingBindings reports whether it is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class ListObjectsBinding extends SketchColorBinding {
    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With nothing to bind, only the flag is cleared, so hasPendingBindings stays false
            // until invalidateAll runs.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object obj) {
        // Reports every variable id as handled and ignores its value.
        return true;
    }

    static {
        viewIndexes.put(R.id.ll_back_button, 1);
        viewIndexes.put(R.id.hlv_list_objects, 2);
    }

    public ListObjectsBinding(Object bindingContext, View view, ListRecyclerView recyclerView, ImageView imageView) {
        super(bindingContext, view, recyclerView, imageView);
    }
}
