/*
 * Data binding class for a layout holding a progress spinner inside a frame container. It maps the
 * layout's views into slots once, then keeps a dirty flag that invalidateAll sets and
 * executeBindings clears. There are no bound variables to apply, so executeBindings does nothing
 * beyond clearing the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.ProgressWheel;

public final class ProgressSpinnerBinding extends ProgressWheelBinding2 {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pb_spinner, 1);
    }

    public long mDirtyFlags;

    public ProgressSpinnerBinding(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Collects the views into slots first, then hands them to the private constructor.
        this(bindingComponent, view, mapBindings(bindingComponent, view));
    }

    @SuppressWarnings("ConstantConditions")
    private ProgressSpinnerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (FrameLayout) bindings[0], (ProgressWheel) bindings[1]);
        // Starts with all flag bits set; invalidateAll then resets the flag to 1 and requests a
        // rebind.
        mDirtyFlags = -1;
        container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private static Object[] mapBindings(DataBindingComponent component, View view) {
        // Two slots: the container at index 0 and the spinner at index 1.
        return ViewDataBinding.mapBindings(component, view, 2, null, sViewsWithIds);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the initial -1, counts as pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable ID without storing anything.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
