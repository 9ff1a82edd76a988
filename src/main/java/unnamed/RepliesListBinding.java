/*
 * Data binding for a list of replies with no variables to bind: dirtyFlags, guarded by the
 * instance lock, is set by invalidateAll and cleared by executeBindings, and hasPendingBindings
 * reports whether it is non-zero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class RepliesListBinding extends ChatbotChatChipListBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    public RepliesListBinding(Object bindingComponent, View root, ListRecyclerView replies) {
        super(bindingComponent, root, replies);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0L);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variable, @Nullable Object value) {
        // Accepts any variable id without storing it.
        return true;
    }

    static {
        viewIdMap = new SparseIntArray();
        // Maps the replies view id to 1; it is the only entry.
        viewIdMap.put(R.id.replies, 1);
    }

}
