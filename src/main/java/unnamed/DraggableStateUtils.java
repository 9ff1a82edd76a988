package unnamed;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class DraggableStateUtils {

    /**
     * Utility method to be able to log the draggable state constants.
     *
     * @param state Draggable State to be logged.
     * @return The name of the state as a string, or "INVALID" for an unknown state.
     */
    @NonNull
    public static String draggableStateToString(int state) {
        switch (state) {
            case 0:
                return "COLLAPSED";
            case 2:
                return "HALF_EXPANDED";
            case 3:
                return "EXPANDED";
            case 1:
                return "COLLAPSING";
            case -1:
                return "UNDEFINED";
            default:
                // Unknown values are reported as assertion errors but still return a string, so
                // logging never throws.
                UiLog.reportAssertException(new IllegalStateException(
                        LogStringAppender.wrap(state, "Invalid Draggable State=[", "]")));
                return "INVALID";
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DraggableDirectionDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DraggableStateDef {
    }
}
