package unnamed;

import android.view.WindowManager;

/**
 * Sets the window attributes to the platform default cutout mode.
 *
 * Used to set layout in display cutout mode behaviour.
 */
public final class CutoutModeHelper {

  /**
   * Changes only the given LayoutParams; the caller has to apply them to the window for the change
   * to show.
   */
  public static void disableCutout(WindowManager.LayoutParams attributes) {
    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
  }

	public static void enableCutoutMode(WindowManager.LayoutParams params) {
		// Lets the window extend into the cutout area along the short screen edges.
		params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
	}
}
