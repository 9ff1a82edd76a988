/*
 * Asks the app-ops service, without throwing, whether a uid may draw system alert windows under
 * one fixed package name.
 */
package unnamed;

import android.app.AppOpsManager;

public final class AlertWindowPermissionChecker
{
	public static int checkSystemAlertWindow(AppOpsManager appOpsManager, int uid)
	{
		return appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, uid, "com.lanretix.android.cmail");
	}
}
