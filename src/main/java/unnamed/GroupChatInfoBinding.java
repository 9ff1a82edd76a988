/*
 * Data binding for the group chat info item that reuses the views of ShareItemBinding and binds no
 * variables of its own. dirtyFlags, guarded by the object's lock, records pending work:
 * invalidateAll sets it and asks for a rebind, and executeBindings only clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class GroupChatInfoBinding extends ShareItemBinding {

    /**
     * Maps three view ids to binding indices 1 to 3.
     */
    @Nullable
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    static {
        VIEW_ID_INDEX.put(R.id.iv_group_chat_avatar, 1);
        VIEW_ID_INDEX.put(R.id.tv_group_chat_welcome, 2);
        VIEW_ID_INDEX.put(R.id.tv_group_chat_description, 3);
    }

    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request is not made while holding it.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int index, final Object object, final int field) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable as handled, though none is stored.
        return true;
    }

    public GroupChatInfoBinding(Object bindingComponent, View root, ImageView ivLeftIcon, LinearLayout llInformation, FontTextView tvInformation, FontTextView tvSubtitle) {
        super(bindingComponent, root, ivLeftIcon, llInformation, tvInformation, tvSubtitle);
    }
}
