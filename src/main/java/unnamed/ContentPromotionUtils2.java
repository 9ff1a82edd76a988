/*
 * Static helpers: null-tolerant equality, saving the last badge trigger time to preferences, and a
 * main-thread guard.
 */
package unnamed;

import android.os.Looper;

import kotlin.jvm.JvmField;

public final class ContentPromotionUtils2 implements NabTaskHost {
	@JvmField
	public static final ContentPromotionUtils2 INSTANCE = new ContentPromotionUtils2();

	public static boolean equals(Object a, Object b) {
		// Two nulls compare equal; a null first argument with a non-null second gives false
		// without calling equals.
		return a == b || (a != null && a.equals(b));
	}

	public static final void updateLastBadgeTriggerTime(long j) {
		LogHelper.debug(j, "newValue=", "ContentPromotionPreferences", "updateLastBadgeTriggerTime");
		PreferencesManager.getInstance(true).putLong("content_promotion_badge_trigger_time", j);
	}

	public static void assertMainThread() {
		// Compares looper identity, so a background thread that has its own looper still throws.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			throw new IllegalStateException("Must be called from the main thread.");
		}
	}
}
