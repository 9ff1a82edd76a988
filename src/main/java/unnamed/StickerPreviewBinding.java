/*
 * Data-binding holder for a sticker preview layout with a frame, an image, an extra media player
 * and an action button, all handed to the base class by the constructor. A pending rebind is
 * tracked in dirtyFlags under the object's lock. invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports whether it is nonzero, and executeBindings clears it without setting
 * any view values.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.components.StoreStickerExtraMediaPlayerView;
import com.calmetra.wmc.uicomponents.fab.CustomFab;

public final class StickerPreviewBinding extends ViewDataBindingBase {

    @Nullable
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdToIndex.put(R.id.preview_frame, 1);
        viewIdToIndex.put(R.id.preview_image, 2);
        viewIdToIndex.put(R.id.preview_extra_media_player,
                3);
        viewIdToIndex.put(R.id.preview_action, 4);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set under the lock before requesting the rebind, so hasPendingBindings reports true
            // until executeBindings clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so no observed field change triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId,
            @Nullable Object variable) {
        // Reports success for every variable id while storing nothing.
        return true;
    }

    public StickerPreviewBinding(Object bindingComponent, View root,
            CustomFab previewAction,
            StoreStickerExtraMediaPlayerView previewExtraMediaPlayer, CardView previewFrame,
            ImageView previewImage) {
        super(bindingComponent, root, previewAction, previewExtraMediaPlayer, previewFrame, previewImage);
    }
}
