/*
 * Declares a contract with no behavior of its own: checks on a context or activity that return
 * booleans, onStart and onStop taking an SmsPolicyListener observer, a two-flag setState and an
 * onCreatedFor activity hook.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;

public interface SmsPolicyChecker {

    boolean isPermitted(@NonNull Context context, @NonNull String action);

    void onStart(@NonNull SmsPolicyListener observer);

    void onStop(@NonNull SmsPolicyListener observer);

    boolean isEnabled(@NonNull Context context);

    boolean isSupported(@NonNull Context context);

    boolean isAvailable(@NonNull Context context);

    void setState(boolean available, boolean enabled);

    boolean canShow(@NonNull Activity activity);

    boolean canHide(@NonNull Activity activity);

    void onCreatedFor(@NonNull Activity activity);
}
