package unnamed;

import androidx.annotation.NonNull;

/**
 * A screen (activity or fragment) that shows overlays through WmcOverlayHelper and gets their
 * results.
 */
public interface IWmcOverlay {

    /**
     * Whether the overlay may be shown now; one that may not waits in the pending list. Screens
     * that restrict overlays override it.
     */
    default boolean isOverlayAllowed(@NonNull String overlayId) {
        return true;
    }

    /**
     * Called with the action the user took on the overlay, e.g. its dismissal.
     */
    void handleOverlayResult(@NonNull String overlayId, @NonNull String actionId, @NonNull TypedBundle userInput);
}
