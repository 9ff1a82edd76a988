/*
 * Builds a 150 ms one-shot vibration at the default amplitude (-1).
 */
package unnamed;

import android.os.VibrationEffect;

public final class VibrationUtils {
	public static VibrationEffect createDefaultEffect() {
		return VibrationEffect.createOneShot(150L, -1);
	}
}
