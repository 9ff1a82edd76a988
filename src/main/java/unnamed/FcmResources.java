/*
 * Holds one fixed integer resource id for a notification channel label.
 */
package unnamed;

public final class FcmResources {
    public static final int fcm_fallback_notification_channel_label;

    static {
        fcm_fallback_notification_channel_label = 2131887190;
    }
}
