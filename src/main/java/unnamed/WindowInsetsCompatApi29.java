/*
 * Static wrapper that passes insets to WindowInsets.Builder's mandatory system gesture setter.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsCompatApi29 {
   public static void setMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setMandatorySystemGestureInsets(insets);
   }
}
