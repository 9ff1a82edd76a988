/*
 * Returns the picture-in-picture app-op mode for a uid and this app's package, using the check
 * that reports a mode instead of throwing.
 */
package unnamed;

import android.app.AppOpsManager;

public final class PipOpsHelper {
	public static int checkPictureInPictureOp(AppOpsManager appOpsManager, int i) {
		return appOpsManager.unsafeCheckOpNoThrow("android:picture_in_picture", i, "com.lanretix.android.cmail");
	}
}
