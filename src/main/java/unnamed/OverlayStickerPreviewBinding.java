package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanretix.android.cmail.R;

/** Binding of R.layout.overlay_sticker_preview (StickerPreviewOverlayFragment). */
public final class OverlayStickerPreviewBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatImageView stickerImage;

    @NonNull
    public final FloatingActionButton actionButton;

    public long dirtyFlags;

    public OverlayStickerPreviewBinding(Object bindingComponent, View root, FrameLayout container,
                                        AppCompatImageView stickerImage, FloatingActionButton actionButton) {
        super(bindingComponent, root, 0);
        this.container = container;
        this.stickerImage = stickerImage;
        this.actionButton = actionButton;
    }

    @NonNull
    public static OverlayStickerPreviewBinding bind(Object bindingComponent, @NonNull View root) {
        return new OverlayStickerPreviewBinding(bindingComponent, root, (FrameLayout) root,
                root.findViewById(R.id.iv_sticker_preview), root.findViewById(R.id.fab_sticker_preview_action));
    }

    @Override
    public void executeBindings() {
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
