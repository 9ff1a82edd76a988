/*
 * Selects a frame in a sketch fragment by marking the position selected in the frame model,
 * recording it as the controller's frame index, and loading the frame keyed by the item at that
 * position.
 */
package unnamed;

public final class SelectPositionRunnable implements Runnable {
    public final SketchFragment owner;
    public final int position;

    public SelectPositionRunnable(SketchFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        SketchFragment fragment = this.owner;
        fragment.frameModel.setSelectedPosition(this.position);
        fragment.controller.frameIndex = this.position;
        SketchItem item = (SketchItem) fragment.frameModel.items.get(this.position);
        fragment.loadFrame(item.key);
    }
}
