package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Checks whether SMS actions are allowed and available, and links observers and activities to the
 * checker's lifecycle.
 */
public interface SmsPolicyChecker {

    boolean isPermitted(@NotNullParam Context context, @NotNullParam String action);

    void onStart(@NotNullParam uw2 observer);

    void onStop(@NotNullParam uw2 observer);

    boolean isEnabled(@NotNullParam Context context);

    boolean isSupported(@NotNullParam Context context);

    boolean isAvailable(@NotNullParam Context context);

    /**
     * Stores the available and enabled flags together in one call.
     */
    void setState(boolean available, boolean enabled);

    boolean canShow(@NotNullParam Activity activity);

    boolean canHide(@NotNullParam Activity activity);

    void onCreatedFor(@NotNullParam Activity activity);
}
