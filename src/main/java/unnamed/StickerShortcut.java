package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.chats.quickshare.components.QuickShareItem;

/**
 * One favourite sticker shortcut of the quick share: the shortcut view and the sticker it sends.
 * The sticker's image is loaded into the view by {@link DrawableTarget}.
 */
public final class StickerShortcut {

    @NonNull
    public final QuickShareItem view;

    @NonNull
    public final Sticker sticker;

    public StickerShortcut(@NonNull QuickShareItem view, @NonNull Sticker sticker) {
        this.view = view;
        this.sticker = sticker;
    }
}
