package unnamed;

import android.app.AppOpsManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper;
import com.dortatra.wcl.COMLibApp;

/**
 * App-op checks for this app's package on Android 10 and later (unsafeCheckOpNoThrow), and the
 * SMS policy check of the chat input.
 */
public final class AppOpsHelper {
    private static final String PACKAGE_NAME = "com.lanretix.android.cmail";

    private AppOpsHelper() {
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    public static int checkPictureInPictureOp(@NonNull AppOpsManager appOpsManager, int uid) {
        return appOpsManager.unsafeCheckOpNoThrow("android:picture_in_picture", uid, PACKAGE_NAME);
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    public static int checkSystemAlertWindowOp(@NonNull AppOpsManager appOpsManager, int uid) {
        return appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, uid, PACKAGE_NAME);
    }

    /**
     * SMS is disabled while the SMS policy does not allow this app to send it (not the default
     * SMS app).
     */
    public static boolean isSmsDisabled() {
        return !SMSPolicyHelper.getInstance().isEnabled(COMLibApp.getContext());
    }
}
