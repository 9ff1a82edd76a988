package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.lanretix.android.cmail.R;

/**
 * Data binding of the load-more row of the chat history (chat_message_load_more): a frame around a
 * progress wheel.
 */
public final class ChatMessageLoadMoreBinding extends ProgressWheelBinding2 {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The layout marks its bound views with binding_N tags, so no id needs mapping.
    }

    @NonNull
    public final FrameLayout rootLayout;

    public long dirtyFlags;

    public ChatMessageLoadMoreBinding(Object bindingComponent, View root, FrameLayout rootLayout, ProgressWheel progressWheel) {
        super(bindingComponent, root, rootLayout, progressWheel);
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
