/*
 * Data binding for an action bar item made of an image and a progress wheel. It declares no
 * variables, so binding only tracks a dirty flag. invalidateAll sets the flag and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.ProgressWheel;

public final class CustomActionBarActionBinding
        extends ImageProgressBinding {

    /**
     * Maps the image view id to index 1 and the progress wheel id to index 2.
     */
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long pendingFlags;

    static {
        viewIds.put(R.id.iv_action_image, 1);
        viewIds.put(R.id.pw_action_progress, 2);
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


    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // Reports success for any variable id without storing the value, because this binding has
        // nothing to bind.
        boolean variableSet = true;

        return variableSet;
    }

    public CustomActionBarActionBinding(Object component, View root, ImageView imageView, ProgressWheel wheel) {

        super(component, root, imageView, wheel);
    }
}
