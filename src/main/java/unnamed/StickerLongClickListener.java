package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Long press on a sticker cell of a StickerAdapter: reported to the adapter's callback as
 * CallEntryListener.onCallAdded (the hosts show the sticker preview there); a tap goes through
 * ItemClickAction instead.
 */
public final class StickerLongClickListener implements View.OnLongClickListener {
    @NonNull
    public final StickerAdapter owner;
    @NonNull
    public final Sticker item;

    public StickerLongClickListener(@NonNull StickerAdapter owner, @NonNull Sticker item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        owner.callback.onCallAdded(item);
        // Consumed, so the long press does not also count as a tap.
        return true;
    }
}
