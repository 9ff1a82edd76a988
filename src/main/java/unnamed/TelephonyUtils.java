package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

/**
 * Telephony checks of the platform.
 */
public final class TelephonyUtils {
    private TelephonyUtils() {
    }

    /**
     * Whether the number is an emergency number for the current SIM, network and locale. An
     * empty number, or a device without telephony, is no emergency number.
     */
    public static boolean isEmergencyNumber(Context context, @Nullable String number) {
        if (number == null || number.isEmpty()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return false;
            }
            try {
                return telephonyManager.isEmergencyNumber(number);
            } catch (IllegalStateException | UnsupportedOperationException e) {
                UiLog.warn("TelephonyUtils", "isEmergencyNumber", "Telephony not available: " + e.getMessage());
                return false;
            }
        }
        return PhoneNumberUtils.isEmergencyNumber(number);
    }
}
