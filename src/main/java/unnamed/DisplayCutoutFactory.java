/*
 * Builds a platform DisplayCutout directly from the given safe insets and bounding rectangles,
 * without checking either.
 */
package unnamed;

import android.graphics.Rect;
import android.view.DisplayCutout;

import java.util.List;

public final class DisplayCutoutFactory {
   public static DisplayCutout createDisplayCutout(Rect safeInsets, List boundingRects) {
      return new DisplayCutout(safeInsets, boundingRects);
   }
}
