package unnamed

import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.dortatra.wcl.COMLibApp
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.notifications.NotificationManager2

/**
 * Provisioning policy checks around the user's number and the app's fallback to SMS mode.
 */
object MsisdnPolicy {

    /**
     * Set when the user chose SMS mode on the disabled Wi-Fi network type dialog; provisioning then
     * stops reporting ERROR_DISABLED_NETWORK_TYPE for this run.
     */
    @JvmField
    var skipWifiWarning: Boolean = false

    /**
     * Whether the provisioning state is still pending, i.e. it has not been worked out yet
     * (PROVISIONING_NOT_STARTED).
     */
    @JvmStatic
    fun isPending(state: Int): Boolean = state == -3

    /**
     * Whether provisioning has finished with a usable app: VALID_RCS or VALID_DEFAULT_APP.
     */
    @JvmStatic
    fun isProvisioned(state: Int): Boolean = state == 12 || state == 13

    /**
     * Whether the app may keep running in SMS mode (RCS switched off) when RCS cannot be used;
     * this needs SMS over IP.
     */
    @JvmStatic
    fun canUseSmsMode(): Boolean = ServiceFeatures.isSmsOverIpEnabled()

    /**
     * Posts (or replaces) the provisioning notification with the given id (type 0, the id that
     * ProvisioningUserInputNotifier dismisses); tapping it opens the screen of [intent].
     */
    @JvmStatic
    fun showProvisioningNotification(id: Int, intent: Intent, contentText: String) {
        val context = COMLibApp.getContext()
        val notification = BaseNotification(
            0, id, NotificationChannelUtils.getChannelIdForType(context, "GENERAL_NOTIFICATION_CHANNEL")
        )
        notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon))
        notification.setTicker(contentText)
        notification.setTitle(context.getString(R.string.app_name))
        notification.setText(contentText)
        notification.contentIntent = intent
        notification.sound = NotificationUtils.getNotificationSoundType()
        NotificationManager2.getController().createNotification(notification)
    }

    /**
     * Tells the user why the typed number was refused (too short, too long or invalid), as a short
     * toast like the other number checks do.
     */
    @JvmStatic
    fun showWarning(context: Context, messageId: Int) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
    }

    /**
     * The plain digits of a typed number: the leading "+" and any separators are dropped.
     */
    @JvmStatic
    fun extractNumber(number: String): String = number.filter { it.isDigit() }
}
