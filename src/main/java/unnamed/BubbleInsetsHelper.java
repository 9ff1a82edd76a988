/*
 * Static helpers that create a bubble metadata builder for notifications and set stable insets on
 * a window insets builder.
 */
package unnamed;

import android.app.Notification;
import android.graphics.Insets;
import android.view.WindowInsets;

public final class BubbleInsetsHelper {
    public static Notification.BubbleMetadata.Builder newBubbleMetadataBuilder() {
        return new Notification.BubbleMetadata.Builder();
    }

    public static void setStableInsets(WindowInsets.Builder win, Insets insets) {
        win.setStableInsets(insets);
    }
}
