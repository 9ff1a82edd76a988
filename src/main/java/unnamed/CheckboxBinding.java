package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontCheckBox;
import com.lanretix.android.cmail.R;

/**
 * Data binding of the dialog checkbox (wmc_dialog_checkbox): a frame around one checkbox.
 */
public final class CheckboxBinding extends ViewDataBinding {
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.cb_selection, 1);
    }

    @NonNull
    public final FontCheckBox checkBox;

    public long dirtyFlags;

    public CheckboxBinding(Object bindingComponent, View root, FontCheckBox checkBox) {
        super(bindingComponent, root, 0);
        this.checkBox = checkBox;
    }

    @Override
    public void executeBindings() {
        // The layout has no variables, so executing only clears the dirty flag.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
