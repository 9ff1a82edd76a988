/*
 * Static pass-throughs that set a bubble's desired height on a notification bubble builder and a
 * display cutout on a window insets builder.
 */
package unnamed;

import android.app.Notification;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public final class BuilderHelper {
    public static void setBubbleDesiredHeight(Notification.BubbleMetadata.Builder builder, int height) {
        builder.setDesiredHeight(height);
    }

    public static void setDisplayCutout(WindowInsets.Builder builder, DisplayCutout cutout) {
        builder.setDisplayCutout(cutout);
    }

}
