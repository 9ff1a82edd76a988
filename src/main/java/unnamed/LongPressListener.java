/*
 * Long-press handler for one sticker: it gives a short vibration and then passes the sticker to
 * the adapter's callback.
 */
package unnamed;

import android.view.View;

public final class LongPressListener implements View.OnLongClickListener {

    public final StickerAdapter owner;
    public final Sticker item;

    public LongPressListener(StickerAdapter stickerAdapter, Sticker sticker) {
        this.owner = stickerAdapter;
        this.item = sticker;
    }

    @Override
    public final boolean onLongClick(View view) {
        StickerAdapter stickerAdapter = owner;
        // Throws a NullPointerException right away if the owner is null.
        stickerAdapter.getClass();
        // Pattern: no delay, then 50 ms of vibration.
        FragmentUtils.vibrateCompat(view.getContext(), new long[]{0, 50});
        stickerAdapter.callback.onCallAdded(item);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
