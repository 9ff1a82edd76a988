package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

/**
 * Generated-style binding of the toolbar layout (layout/toolbar_0); it binds no expressions, so
 * executing the bindings only clears the pending flag.
 */
public final class ToolbarBindingImpl extends ToolbarBinding {

    /**
     * Non-zero while a rebind is pending; reads and writes are synchronized on this binding.
     */
    public long dirtyFlags;

    public ToolbarBindingImpl(Object bindingComponent, View root, CustomToolbar toolbar) {
        super(bindingComponent, root, toolbar);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
