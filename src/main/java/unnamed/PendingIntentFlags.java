/*
 * Works out once, at class load, whether PendingIntent.FLAG_MUTABLE applies, and stores that flag
 * or 0.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;

public final class PendingIntentFlags {
	public static final int mutableFlag;

	static {
		int sdk = Build.VERSION.SDK_INT;
		// Preview builds on R whose codename is one letter from S to Z also get the flag.
		mutableFlag =
				sdk >= Build.VERSION_CODES.S
						|| (sdk >= Build.VERSION_CODES.R && Build.VERSION.CODENAME.length() == 1
						&& Build.VERSION.CODENAME.charAt(0) >= 'S'
						&& Build.VERSION.CODENAME.charAt(0) <= 'Z')
						? PendingIntent.FLAG_MUTABLE
						: 0;
	}
}
