package unnamed;

import android.graphics.Color;

/**
 * Fixed values of the sketch sticker layer: the outline drawn around a selected sticker, the
 * shadow that highlights it and the states of a touch on the layer.
 */
public final class SketchConstants {

    /** Color of the outline around a selected sticker; hit tests skip pixels of this color. */
    public static final int OUTLINE_COLOR = Color.WHITE;

    /** Width in pixels of the outline around a selected sticker. */
    public static final int OUTLINE_WIDTH = 4;

    /** Color of the shadow drawn under the highlighted sticker: half-transparent black. */
    public static final int SHADOW = 0x80000000;

    /** What a touch on the sticker layer is doing. */
    public enum TouchState {
        NONE,
        SELECT,
        MOVE,
        SCALE
    }
}
