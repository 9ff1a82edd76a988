/*
 * Binding for an MMS image balloon that resizes the balloon view to the width and height of the
 * current BalloonSize item. setItem and invalidateAll set bits in dirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and applies the size through
 * ChatBalloonStyler.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;

public final class ChatMmsImageBinding extends MmsImageBindingBase {
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;
    @NonNull
    public final ChatMessageBalloonView balloonView;

    static {
        viewIds.put(R.id.iv_mms_image, 1);
    }

    public ChatMmsImageBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 2 is the number of slots to collect: the balloon view and the image view.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    // Takes the views found by mapBindings so that the lookup runs only once
    private ChatMmsImageBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1]);
        // All bits start set, and invalidateAll then narrows the flags to 2, the full-rebind bit.
        this.dirtyFlags = -1L;
        this.balloonView = (ChatMessageBalloonView) bindings[0];
        this.balloonView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setItem(@Nullable BalloonSize item) {
        this.item = item;
        synchronized (this) {
            // Bit 1 marks the item as changed. notifyPropertyChanged uses the same id 3 that
            // setVariable checks.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BalloonSize item = this.item;
        // Mask 3 covers the item bit 1 and the invalidateAll bit 2. Example: after invalidateAll
        // with no item, changed is 2 and the balloon is sized 0 by 0.
        long changed = dirtyFlags & 3L;
        int height;
        int width;
        if (changed != 0L && item != null) {
            height = item.height;
            width = item.width;
        } else {
            height = 0;
            width = 0;
        }
        if (changed != 0L) {
            ChatBalloonStyler.applySize(this.balloonView, width, height);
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
            this.dirtyFlags = 2L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3, the item, is handled; any other id returns false.
        if (3 == variableId) {
            setItem((BalloonSize) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
