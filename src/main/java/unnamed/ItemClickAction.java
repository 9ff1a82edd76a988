package unnamed;

import android.view.View;

/**
 * Click on a sticker cell of a StickerAdapter. Kind 1, the one StickerAdapter binds, reports the
 * tap to the adapter's callback (CallEntryListener.onCallRemoved: RecentShareFragment previews or
 * shares the sticker there; onCallAdded is the long press).
 */
public final class ItemClickAction implements View.OnClickListener {
    public final StickerAdapter owner;
    public final Sticker item;
    public final int kind;

    public ItemClickAction(StickerAdapter owner, Sticker item, int kind) {
        this.owner = owner;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            owner.callback.onCallRemoved(item);
        } else {
            UiLog.reportAssertException(new IllegalArgumentException("Unsupported kind=" + kind));
        }
    }
}
