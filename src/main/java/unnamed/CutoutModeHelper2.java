package unnamed;

import android.view.WindowManager;

/**
 * Used to set layout in display cutout mode behaviour.
 */
public final class CutoutModeHelper2 {

	public static void enableCutoutMode(WindowManager.LayoutParams params) {
		// Lets the window extend into the cutout area along the short screen edges.
		params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
	}
}
