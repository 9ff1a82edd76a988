/*
 * Declares the checks and UI actions callers use to learn whether calls are supported, available,
 * configured, enabled or restricted, and to request permissions or show a dialog through an
 * activity.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public interface CallsPolicy {
    boolean hasPermission(@NonNull Context context, @NonNull String permission);

    boolean isAvailable(@NonNull Context context);

    boolean isConfigured(@NonNull Context context);

    boolean isEnabled();

    /** Whether the policy restricts calls (PhoneNumberMatcher.isCallsRestricted). */
    boolean isRestricted();

    boolean isSupported(@NonNull Context context);

    boolean requestPermissions(@NonNull Activity activity);

    boolean showDialog(@NonNull FragmentActivity activity);
}
