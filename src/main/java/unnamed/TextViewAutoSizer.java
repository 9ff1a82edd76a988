/*
 * Turns on uniform auto-sizing that picks from the given sizes; unit 0 means pixels.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewAutoSizer {
	public static void setPresetSizes(TextView view, int[] presetSizes) {
		view.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, 0);
	}
}
