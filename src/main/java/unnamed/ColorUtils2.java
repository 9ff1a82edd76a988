/*
 * Returns a Color's component at index 2; the two other static methods do nothing.
 */
package unnamed;

import android.graphics.Color;

public final class ColorUtils2 {

	public static float getBlueComponent(Color color) {
		return color.getComponent(2);
	}

	public static void noOp() {}

	public static void emptyHook() {}
}
