/*
 * Binding for the unread-messages separator row, with no bindable variables. A single dirty flag
 * records whether a rebind is pending: invalidateAll sets it and requests a rebind, and
 * executeBindings just clears it because there is nothing to apply. setVariable accepts and drops
 * any variable, and field changes never cause a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class MessageUnreadSeparatorBinding extends UnreadSeparatorBinding {

    /**
     * Static table from layout view IDs to binding indices, filled once when the class loads.
     */
    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.ll_message_wrapper, 1);
        viewIndexMap.put(R.id.tv_unread_messages_separator_message, 2);
    }


    /**
     * Nonzero means bindings are pending; every read and write in this class happens under the
     * instance lock.
     */
    public long mDirtyFlags;

    public MessageUnreadSeparatorBinding(Object _bindingComponent, View _root, LinearLayout llMessageWrapper,
            FontTextView tvUnreadMessagesSeparatorMessage) {
        super(_bindingComponent, _root, llMessageWrapper, tvUnreadMessagesSeparatorMessage);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports every variableId as accepted even though nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Specific value ignored

        return true;
    }

    /**
     * Returning false tells the framework no rebind is needed for any observed field change.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object mObj, int fieldId) {
        // Specific value ignored
        
        return false;
    }

}
