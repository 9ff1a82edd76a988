package unnamed

import android.content.Context
import com.lanretix.android.cmail.notifications.NotificationChannelUtils

/**
 * Recreates the notification channels whose vibration setting differs from the requested one.
 *
 * @param context Current [Context]
 * @param vibrationEnabled Vibration state the channels should have
 */
class VibrationUpdateRunnable(private val context: Context, private val vibrationEnabled: Boolean): Runnable {
    /**
     * Deletes and recreates each mismatching channel with the same settings but the new vibration state
     */
    override fun run() {
        val notificationManager = NotificationChannelUtils.getNotificationManager(context)
        val notificationChannels = NotificationChannelUtils.getValidNotificationChannels(notificationManager)
        for (channel in notificationChannels) {
            // Only channels whose vibration differs from the requested state are rebuilt; matching
            // channels stay as they are.
            if (channel.shouldVibrate() != vibrationEnabled) {
                // The old channel is deleted and a renewed id is used for the new one, because a
                // created channel's vibration can't be changed in place.
                NotificationChannelUtils.deleteNotificationChannel(context, channel.id)
                // Every other setting is copied from the old channel; sound is enabled only when
                // the old channel had a sound.
                NotificationChannelUtils.createChannel(context,
                        NotificationChannelUtils.renewChannelId(channel),
                        channel.name.toString(),
                        channel.description,
                        channel.importance,
                        channel.sound != null,
                        channel.sound,
                        channel.shouldShowLights(),
                        vibrationEnabled,
                        channel.lightColor)
                UiLog.debug("NotificationChannelUtils",
                        "recreateNotificationChannelsForVibrationUpdate",
                        "updated vibration of channel ${channel.id}")
            }
        }
    }
}
