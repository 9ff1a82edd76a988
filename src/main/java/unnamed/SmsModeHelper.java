/*
 * Both checks derive a mode the same way and compare it with one value. If SMSPolicyHelper reports
 * support, the mode is DEFAULT_SMS_APP; otherwise RCS availability picks
 * RCS_MODE_NOT_DEFAULT_SMS_APP or SMS_MODE_NOT_DEFAULT_SMS_APP.
 */
package unnamed;

import android.content.Context;

import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper;
import com.dortatra.wcl.COMLibApp;

public final class SmsModeHelper {
    public static boolean isRcsModeNotDefault() {
        final boolean initialized = WmcApplication.initialized;
        final Context context = COMLibApp.getContext();
        final boolean isDefault = SMSPolicyHelper.getInstance().isSupported(context);
        final SmsModeManager.Mode rcsMode = SmsModeManager.Mode.RCS_MODE_NOT_DEFAULT_SMS_APP;
        // True only when support is reported false and RCS is available; a supported context gives
        // false whatever the RCS state.
        return (!isDefault ? RcsStateProvider.get().isRcsAvailable() ? rcsMode : SmsModeManager.Mode.SMS_MODE_NOT_DEFAULT_SMS_APP : SmsModeManager.Mode.DEFAULT_SMS_APP) == rcsMode;
    }

    public static boolean isSmsModeNotDefault() {
        final boolean initialized = WmcApplication.initialized;
        final Context context = COMLibApp.getContext();
        final boolean isDefault = SMSPolicyHelper.getInstance().isSupported(context);
        final SmsModeManager.Mode smsMode = SmsModeManager.Mode.SMS_MODE_NOT_DEFAULT_SMS_APP;
        // True only when support is reported false and RCS is unavailable, so this and the RCS
        // check are never both true.
        return (!isDefault ? RcsStateProvider.get().isRcsAvailable() ? SmsModeManager.Mode.RCS_MODE_NOT_DEFAULT_SMS_APP : smsMode : SmsModeManager.Mode.DEFAULT_SMS_APP) == smsMode;
    }
}
