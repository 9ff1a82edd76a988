/*
 * Binding for a call separator row that has no variables or expressions. Its dirty flag only
 * records whether a rebind was requested, and executing the bindings just clears the flag without
 * touching any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageCallSeparatorBinding extends FrameBinding {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Nonzero means a rebind is pending; it is read and written only under this object's monitor.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set to 1 so that hasPendingBindings reports true until executeBindings clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as accepted, though nothing is stored.
        return true;
    }

    static {
        // Maps three view ids to the indexes 1, 2 and 3.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ll_message_wrapper, 1);
        viewIdMap.put(R.id.tv_unread_messages_separator_message, 2);
        viewIdMap.put(R.id.tv_call_timestamp, 3);
    }

    public ChatMessageCallSeparatorBinding(Object bindingComponent, View root, FrameLayout frameLayout, LinearLayout linearLayout, FontTextView call_separator_call_message, FontTextView call_separator_timestamp) {
        super(bindingComponent, root, frameLayout, linearLayout, call_separator_call_message, call_separator_timestamp);
    }
}
