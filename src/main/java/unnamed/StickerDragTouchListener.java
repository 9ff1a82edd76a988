/*
 * Starts dragging a sticker item as soon as a finger touches down, through the host tab's
 * ItemTouchHelper. Returning true consumes the down event, and every other action returns false
 * and passes on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class StickerDragTouchListener implements View.OnTouchListener {

    public final MyStickersAdapter owner;
    public final MyStickersAdapter.DragCallback dragCallback;

    public StickerDragTouchListener(MyStickersAdapter owner, MyStickersAdapter.DragCallback dragCallback) {
        this.owner = owner;
        this.dragCallback = dragCallback;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The cast below needs the adapter's host to be a StoreMyStickersTab.
        StoreItemsAdapterBase<?> adapter = owner;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((StoreMyStickersTab) adapter.host).itemTouchHelper.startDrag(dragCallback);
            return true;
        }
        return false;
    }
}
