/*
 * Binding for a chat separator row with one mapped view, the separator text. invalidateAll sets a
 * dirty flag and requests a rebind, and executeBindings only clears that flag again.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageSeparatorBinding extends FilePreviewBinding {
    public long mDirtyFlags;
    /**
     * Holds a single entry, which maps the separator text view id to slot 1.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.tv_separator_message, 1);
    }

    public ChatMessageSeparatorBinding(final View root, final FrameLayout container, final FontTextView separatorView,
                                       final Object bindingComponent) {
        // Argument order follows FilePreviewBinding: the root first, then the container and text
        // view, and the binding component last.
        super(root, container, separatorView, bindingComponent);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding step, and the separator text is left as other
            // code set it.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object o) {
        return true;
    }
}
