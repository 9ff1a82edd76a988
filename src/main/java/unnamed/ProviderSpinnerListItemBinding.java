/*
 * Data binding for a spinner list row with one text view. With no variables, its state is a single
 * dirty flag that invalidateAll sets before requesting a rebind and that executeBindings resets to
 * zero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;

public final class ProviderSpinnerListItemBinding extends BaseDataBinding {

    public long pendingFlags;

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Only the text view id is mapped, at index 1.
        viewIds.put(R.id.tv_text, 1);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            pendingFlags = 0;
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags == 0) {
                return false;
            }
        }
        return true;
    }


    @Override
    public final void invalidateAll() {
        synchronized(this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Accepts any variable id and ignores the value; the row has no bindable variables.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;

        return variableSet;
    }

    public ProviderSpinnerListItemBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }


}
