package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.store.ui.components.StoreStickerExtraMediaPlayerView;
import com.calmetra.wmc.uicomponents.fab.CustomFab;

/**
 * Data-binding base for the sticker media preview (overlay_sticker_media): the action button, the
 * extra media player, the preview frame and the preview image, assigned once in the constructor.
 */
public abstract class ViewDataBindingBase extends ViewDataBinding {
    @NonNull
    public final CustomFab previewAction;

    @NonNull
    public final StoreStickerExtraMediaPlayerView previewExtraMediaPlayer;

    @NonNull
    public final CardView previewFrame;

    @NonNull
    public final ImageView previewImage;

    public ViewDataBindingBase(Object bindingComponent, View root, CustomFab previewAction,
            StoreStickerExtraMediaPlayerView previewExtraMediaPlayer, CardView previewFrame, ImageView previewImage) {
        // No observable fields are tracked, so the local field count is 0.
        super(bindingComponent, root, 0);
        this.previewAction = previewAction;
        this.previewExtraMediaPlayer = previewExtraMediaPlayer;
        this.previewFrame = previewFrame;
        this.previewImage = previewImage;
    }
}
