package unnamed;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This Controller describes the mode configuration.
 */
public final class ModeController extends CardModel {

    /**
     * Source-only set of allowed mode values for the int mode field.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeDef {

        int MODE_FIRST = 0x00000000;

        int MODE_SECOND = 0x00000001;

    }

    /**
     * Both fields start as false and 0, which is MODE_FIRST.
     */
    private boolean enabled;

    private int mode;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public ModeController() {
        super();
    }

    @Override
    public boolean isDismissible() {
        // This card can never be dismissed.
        return false;
    }

    /**
     * Gets the current mode value.
     *
     * @return one of the predefined modes {@link ModeDef}.
     */
    public int getMode() {
        return mode;
    }

    /**
     * Inspects whether this mode is enabled or disabled.
     *
     * @return {@code true} if this mode is enabled or {@code false} otherwise.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the current mode.
     *
     * @param mode one of the predefined modes {@link ModeDef}.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setMode(int mode) {
        // Stores any int; values outside ModeDef are not rejected.
        this.mode = mode;
    }

    /**
     * Sets the current mode state.
     *
     * @param enabled The current mode state (active or not).
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
