package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * SMS policy of the app: sending SMS needs the app to be the default SMS app and to hold every SMS
 * permission. Listeners hear when the default SMS app changes.
 */
public interface ActivityFeatureHandler {

    /**
     * True when this app is the default SMS app and holds every SMS permission.
     */
    boolean isEnabled(@NonNull Context context);

    /**
     * True when this app is the default SMS app.
     */
    boolean isSupported(@NonNull Context context);

    /**
     * True when every SMS permission is granted.
     */
    boolean isAvailable(@NonNull Context context);

    /**
     * True when the permission belongs to the SMS permission group.
     */
    boolean isPermitted(@NonNull Context context, @NonNull String permission);

    /**
     * Asks the user to make this app the default SMS app; false when no screen can handle that.
     */
    boolean canHide(@NonNull Activity activity);

    /**
     * Asks for whatever is missing of the policy, the default SMS app first, then the permissions.
     */
    boolean canShow(@NonNull Activity activity);

    /**
     * Asks for the SMS permissions.
     */
    void onCreatedFor(@NonNull Activity activity);

    /**
     * Takes the outcome of a default SMS app request (or of a broadcast telling of a change).
     */
    void setState(boolean result, boolean isBroadcastEvent);

    void onStart(@NonNull SmsPolicyListener listener);

    void onStop(@NonNull SmsPolicyListener listener);
}
