package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;

/**
 * Data binding of the links container (chat_message_links): the root linear layout that holds the
 * link previews.
 */
public final class ChatMessageLinksBinding extends ViewDataBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The layout marks its bound views with binding_N tags, so no id needs mapping.
    }

    @NonNull
    public final LinearLayout rootLayout;

    public long dirtyFlags;

    public ChatMessageLinksBinding(Object bindingComponent, View root, LinearLayout rootLayout) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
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
