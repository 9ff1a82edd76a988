package unnamed;

import android.graphics.Color;
import android.view.View;

/**
 * Ids of the action buttons of the shared sketch and shared map screens. The action bar
 * (SharedActionLinearLayout) gives each button view its action id, so the ids are distinct
 * positive view ids.
 */
public final class SharedActionIds {

    /** No action: selecting it only clears the selection. */
    public static final int NONE = View.NO_ID;

    public static final int UNDO = 1;

    public static final int DRAW = 2;

    public static final int COLOR = 3;

    /** Shows both peers' positions on the shared map. */
    public static final int US = 4;

    public static final int BACKGROUND = 5;

    public static final int BACKGROUND_IMAGE = 6;

    /** Padding in pixels around the two positions when the map shows both. */
    public static final int PADDING = 150;

    /** The sketch background when none was chosen: the first of shared_sketch_background_colors. */
    public static final int DEFAULT_BACKGROUND_COLOR = Color.WHITE;

    /** What a touch on the shared map does: move the map or draw on it. */
    public enum ActionMode {
        DRAG,
        DRAW
    }
}
