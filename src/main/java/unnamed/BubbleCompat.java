/*
 * Static helper that sets bubble metadata on a platform Notification.Builder.
 */
package unnamed;

import android.app.Notification;

public final class BubbleCompat {
    public static void setBubbleMetadata(Notification.Builder builder, Notification.BubbleMetadata bubbleMetadata) {
        builder.setBubbleMetadata(bubbleMetadata);
    }
}
