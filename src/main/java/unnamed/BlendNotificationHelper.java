/*
 * Static pass-throughs to two platform calls: build a BlendModeColorFilter from a color and blend
 * mode, and set the contextual flag on a notification action builder.
 */
package unnamed;

import android.app.Notification;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public final class BlendNotificationHelper {
   public static BlendModeColorFilter createBlendModeFilter(int color, BlendMode mode) {
      return new BlendModeColorFilter(color, mode);
   }

   public static void setContextual(Notification.Action.Builder builder, boolean contextual) {
      builder.setContextual(contextual);
   }
}
