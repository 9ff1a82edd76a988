/*
 * Data binding for the video part of an MMS message: it keeps the root balloon view and sizes it
 * from the BalloonSize view model's width and height. setViewModel and invalidateAll only set
 * dirty bits and request a rebind; executeBindings later takes and clears those bits under the
 * object lock and calls ChatBalloonStyler.applySize.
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

public final class ChatMessageMmsPartVideoBindingImpl extends ItemImageBinding {
    @Nullable
    public static final SparseIntArray VIEW_IDS;
    @NonNull
    public final ChatMessageBalloonView balloonView;
    public long dirtyFlags;

    static {
        // Slot 0 is the root; the preview image goes to slot 1, which the base binding receives as
        // its image view, and the overlay goes to slot 2.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.iv_mms_video_preview, 1);
        VIEW_IDS.put(R.id.iv_mms_video_overlay, 2);
    }

    public ChatMessageMmsPartVideoBindingImpl(@NonNull View root, @Nullable DataBindingComponent component) {
        this(root, component, ViewDataBinding.mapBindings(component, root, 3, (ViewDataBinding.IncludedLayouts)null, VIEW_IDS));
    }

    private ChatMessageMmsPartVideoBindingImpl(@NonNull View root, @Nullable DataBindingComponent component, Object[] bindings) {
        super(component, root, (ImageView)bindings[1]);
        // The flags start with all bits set, but invalidateAll then sets them to 2, so the first
        // pass still sizes the balloon.
        this.dirtyFlags = -1;
        this.balloonView = ((ChatMessageBalloonView)bindings[0]);
        this.balloonView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void setViewModel(@Nullable BalloonSize viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        BalloonSize model;
        synchronized(this) {
            // The flags are read and reset under the lock, so a change made while binding runs is
            // kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        model = this.viewModel;
        int width = 0;
        int height = 0;
        // Mask 3 covers bit 1 from setViewModel and bit 2 from invalidateAll; for example, after
        // invalidateAll the flags are 2, 2 & 3 = 2, and the balloon is sized.
        long viewModelDirty = dirtyFlags & 3L;
        // A null model still sizes the balloon, using width and height 0.
        if (viewModelDirty != 0L && model != null) {
            width = model.width;
            height = model.height;
        }

        if (viewModelDirty != 0L) {
            ChatBalloonStyler.applySize(balloonView, width, height);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 3, the view model, is taken; any other id returns false.
        boolean handled = true;
        switch(variableId) {
            case 3:
                this.setViewModel((BalloonSize)variable);
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
