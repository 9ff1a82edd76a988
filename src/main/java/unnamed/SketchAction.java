package unnamed;

import com.calmetra.wmc.imagelibrary.components.DrawArea;

/**
 * One step of a shared sketch drawn on its {@link DrawArea}: a stroke, a background color, an
 * image or an undo. An undo takes back the latest drawable action with the same
 * {@link #background} flag.
 */
public abstract class SketchAction {

    public String tag = "SketchAction";

    /**
     * The flag given to the constructor: true for actions this side produced, false for the ones
     * received from the peer.
     */
    public final boolean background;

    protected SketchAction(boolean background) {
        this.background = background;
    }

    public abstract void draw(DrawArea drawArea);

    public boolean isBackground() {
        return background;
    }

    public boolean isTrackable() {
        return background;
    }

    public boolean isUndoable() {
        return true;
    }

    public boolean canDraw() {
        return true;
    }
}
