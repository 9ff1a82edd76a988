/*
 * Runs one of two jobs chosen by kind, and hasPulseLight means something different in each. Kind 0
 * shows a short snackbar on a MyQrCodeFragment and uses the flag as the save result. Any other
 * kind treats target as a Context and brings its notification channels in line with the pulse
 * light setting.
 */
package unnamed

import android.content.Context

import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.NotificationChannelUtils

class NotificationRunnable(
    val kind: Int,
    val target: Any?,
    val hasPulseLight: Boolean
) : Runnable {
    override fun run() {
        when (kind) {
            // shows whether the QR code could be saved
            0 -> Snackbar.make(
                (target as MyQrCodeFragment).view!!,
                if (hasPulseLight) R.string.my_qr_code_saved_successfully else R.string.my_qr_code_error_saving,
                Snackbar.LENGTH_SHORT
            ).show()
            // NotificationChannelUtils.recreateNotificationChannelsForPulseLightUpdate
            else -> (target as Context).run {
                NotificationChannelUtils.getValidNotificationChannels(
                    NotificationChannelUtils.getNotificationManager(this)
                ).forEach {
                    // Only channels whose light setting differs are touched. Android fixes a
                    // channel's light setting once the channel exists. So the channel is deleted
                    // and created again under the id from renewChannelId, copying its name,
                    // description, importance, sound, vibration and light colour.
                    if (it.shouldShowLights() != hasPulseLight) {
                        val channel = NotificationChannelUtils.getChannelTypeFromId(it.id)
                        if (NotificationChannelUtils.isChannelTypeValid(channel)) {
                            // recreate channel
                            NotificationChannelUtils.deleteNotificationChannel(this, it.id)
                            NotificationChannelUtils.createChannel(this,
                                NotificationChannelUtils.renewChannelId(it),
                                it.name.toString(),
                                it.description,
                                it.importance,
                                it.sound != null,
                                it.sound,
                                hasPulseLight,
                                it.shouldVibrate(),
                                it.lightColor)
                            UiLog.debug("NotificationChannelUtils", "recreateNotificationChannelsForPulseLightUpdate",
                                "updated vibration of channel ${it.id}")
                        } else {
                            UiLog.debug("NotificationChannelUtils", "recreateNotificationChannelsForPulseLightUpdate",
                                "Ignoring update! Channel=$channel, hasPulseLight=$hasPulseLight")
                        }
                    }
                }
            }
        }
    }
}
