package unnamed

import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.dortatra.wcl.COMLibApp
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.notifications.AppNotificationManager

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
     * The terms of service link the About screen offers, from the provider configuration next to
     * its privacy policy and copyright links; empty when none is configured, and the row is then
     * left out.
     */
    @JvmStatic
    fun getTermsOfServiceUrl(): String =
        RemoteConfig.instance.getString("/application/serviceproviderext/termsofservice", "")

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
     * Whether the user may still enter the app after rejecting the terms: only in SMS mode (RCS
     * switched off), so this needs SMS mode to be usable. Otherwise the rejection ends the app.
     */
    @JvmStatic
    fun canEnterTheApp(): Boolean = canUseSmsMode()

    /**
     * Whether the app may go on as the default messaging app while RCS is disabled or not allowed
     * for this SIM: the user has already switched RCS off (the SMS mode that the provisioning error
     * dialogs offer) and SMS mode can be used. Provisioning then answers VALID_DEFAULT_APP instead
     * of the error state, so the error dialog is not shown again after that choice.
     */
    @JvmStatic
    fun isMsisdnPolicySatisfied(): Boolean =
        canUseSmsMode() && !ControlManager.getInstance().isMasterSwitchEnabled()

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
        AppNotificationManager.getController().createNotification(notification)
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

    /**
     * The typed number with every character a number cannot hold taken out: the digits stay, and a
     * "+" only as the first character.
     */
    @JvmStatic
    fun formatNumber(number: String): String =
        number.filterIndexed { index, c -> c.isDigit() || (c == '+' && index == 0) }

    /**
     * Whether the number prompt may be skipped only a limited number of times (the count is kept
     * in "msisdn_skip_times"); off unless the configuration turns it on.
     */
    @JvmStatic
    fun isSkipLimitEnabled(): Boolean = ServiceFeatures.feature("msisdnskiplimit", false)

    /**
     * Whether the number screen offers "not now"; on unless the configuration turns it off.
     */
    @JvmStatic
    fun isNotNowAllowed(): Boolean = ServiceFeatures.feature("msisdnnotnow", true)

    /**
     * Prefixes a country code may be written with; the first one ("+") is the one put before a
     * code shown on the number screen.
     */
    @JvmStatic
    val countryCodes: Array<String>
        get() = PhoneNumberMatcher.INTERNATIONAL_PREFIXES

    /**
     * Longest number the user may enter: an E.164 number holds at most 15 digits, country code
     * included. When [number] does not already start with the digits of [countryCode], the code
     * is added later and its digits are taken off; a leading "+" (or an international prefix that
     * [transformer] turns into one) comes on top.
     */
    @JvmStatic
    fun getMaxLength(number: String, countryCode: String?, transformer: CountryCodeTransformer): Int {
        val transformed: String = transformer.transform(number) ?: number
        val leading = transformed.length - transformed.trimStart { !it.isDigit() }.length
        val ccDigits = extractNumber(countryCode ?: "")
        val containsCode = ccDigits.isEmpty() || extractNumber(transformed).startsWith(ccDigits)
        return (if (containsCode) E164_MAX_DIGITS else E164_MAX_DIGITS - ccDigits.length) + leading
    }

    private const val E164_MAX_DIGITS = 15
}
