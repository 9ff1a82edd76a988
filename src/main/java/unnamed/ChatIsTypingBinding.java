/*
 * Data binding for a layout holding a typing-indicator text view. It declares no bindable
 * variables, so its only state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatIsTypingBinding extends DataBindingBase {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the text view's resource id to index 1 in the binding's view table.
        sViewsWithIds.put(R.id.tv_chat_is_typing_text, 1);
    }

    public long mDirtyFlags;

    public ChatIsTypingBinding(Object component, View parentViews, FontTextView tvIsTyping) {
        super(component, parentViews, tvIsTyping);

    }

    @Override
    public final void executeBindings() {
        // There is nothing to bind, so executing only clears the dirty flag under the same lock
        // that hasPendingBindings reads.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted, although none is stored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting the flag before requestRebind makes hasPendingBindings return true until
            // executeBindings runs.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
