/*
 * When drawn, sets a fixed background color on a DrawArea. A null area is logged as an error and
 * left untouched. The action reports itself as not undoable.
 */
package unnamed;

import com.calmetra.wmc.imagelibrary.components.DrawArea;

/**
 * A {@link SketchAction} that changes the background color of the draw area.
 */
public final class SketchBackgroundAction extends SketchAction {

    public final int backgroundColor;

    public SketchBackgroundAction(final int backgroundColor, final boolean fromRemote) {
        super(fromRemote);
        // This tag is also the log tag used in draw.
        super.tag = "SharedSketchActionBackgroundColor";
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void draw(final DrawArea drawArea) {
        if (drawArea == null) {
            UiLog.error(super.tag, "draw", "Draw are is invalid");
            return;
        }

        drawArea.setBackgroundColor(backgroundColor);
    }

    @Override
    public boolean isUndoable() {
        return false;
    }
}
