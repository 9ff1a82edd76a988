/*
 * Groups static helpers around phone number matching and provisioning. It scores how well a
 * candidate MSISDN matches a reference after stripping international ("+", "00") and trunk ("0")
 * prefixes, reads the EULA text from remote configuration with local fallbacks, and checks SIM,
 * call-policy and provisioning state codes. It also decides whether the current activity is an
 * onboarding screen and shows an MSISDN warning dialog or an ongoing registering notification.
 * computeMatchScore relies on stripInternationalPrefix and the two prefix arrays, and
 * showRegisteringNotification relies on isOnboardingActivity to pick the sound.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting

import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.SplashScreenActivity
import com.lanretix.android.cmail.backup.ui.BackupFoundActivity
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity
import com.lanretix.android.cmail.provisioning.ui.ProvisioningLoginACSActivity
import com.lanretix.android.cmail.provisioning.ui.terms.TermsAndConditionsActivity
import com.lanretix.android.cmail.reconfigure.ReconfigureActivity
import com.lanretix.android.cmail.wizards.onboarding.ui.DatabaseConfigurationActivity
import com.lanretix.android.cmail.utils.DeviceUtils
import com.lanretix.android.cmail.wizards.onboarding.ui.OnboardingBaseActivity
import com.lanretix.android.cmail.wizards.welcomewizard.WelcomeWizardActivity
import com.dortatra.wcl.COMLibApp
import unnamed.EmptyAnnotation as ProvisioningState

object PhoneNumberMatcher {

    @JvmField
    var enabled = false

    /**
     * Only the first entry is read by computeMatchScore, while stripTrunkPrefix checks for '0'
     * directly.
     */
    @JvmField
    val TRUNK_PREFIXES = arrayOf("0")

    /**
     * Order matters: stripInternationalPrefix returns on the first match, and computeMatchScore
     * rebuilds numbers with the prefixes in this order.
     */
    @JvmField
    @VisibleForTesting
    val INTERNATIONAL_PREFIXES = arrayOf("+", "00")

    /**
     * Computes a matching score between two MSISDNs, larger scores means a better match
     *
     * @param[candidate]    The msisdn to check
     * @param[reference]    The reference msisdn
     * @param[transformer]  The country code transformer (optional)
     * @return the match score
     */
    @JvmStatic
    @VisibleForTesting
    fun computeMatchScore(candidate: String, reference: String?, transformer: CountryCodeTransformer?): Int {
        // With no reference every candidate gets the base score 15, the same base that the other
        // branches add to or subtract from.
        if (reference == null || reference.isEmpty()) {
            return 15
        }

        val candidateNoInternational = stripInternationalPrefix(candidate)
        val referenceNoInternational = stripInternationalPrefix(reference)
        // Characters removed by the strip: 1 for "+", 2 for "00" and 0 when no prefix was found.
        val internationalLengthDiff = candidate.length - candidateNoInternational.length
        if (internationalLengthDiff > 0) {
            // The candidate number has an international prefix
            if (candidateNoInternational.startsWith(referenceNoInternational)) {
                // A longer international prefix scores higher, e.g. candidate "+44123" against
                // reference "44" gives 16 and "0044123" gives 17; a candidate that doesn't start
                // with the reference falls through to the final return.
                return 15 + internationalLengthDiff
            }
        } else {
            // The candidate number has no international prefix, check for a trunk prefix
            var candidateNoTrunk = when {
                candidate.isNotEmpty() -> {
                    val prefixDefault = TRUNK_PREFIXES[0]
                    // A character must follow the '0', so "0" alone and the empty string are kept
                    // whole and give trunkLengthDiff 0.
                    if (candidate.length > prefixDefault.length && candidate.startsWith(prefixDefault)) {
                        candidate.substring(prefixDefault.length)
                    } else {
                        candidate
                    }
                }
                else -> ""
            }

            val trunkLengthDiff = candidate.length - candidateNoTrunk.length
            if (trunkLengthDiff > 0) {
                var reason = 0
                if (transformer != null) {
                    val candidateInternational = transformer.transform(candidate)
                    // The rebuild below is only tried when the transformer leaves the candidate
                    // unchanged.
                    if (candidateInternational == candidate) {
                        // rebuild the number with each international prefix and check if the transformer maps it to the candidate
                        for (prefix in INTERNATIONAL_PREFIXES) {
                            // Joins the prefix, the reference without its prefix and the candidate
                            // without its trunk '0', e.g. "+" + "44" + "123" = "+44123" for
                            // candidate "0123".
                            val reference12Digit = prefix + referenceNoInternational + candidateNoTrunk
                            if (reference12Digit == candidate) {
                                break
                            }

                            val transformedMsisdn = transformer.transform(reference12Digit)
                            if (transformedMsisdn != reference12Digit && transformedMsisdn == candidate) {
                                // In the example above, a transformer mapping "+44123" to "0123"
                                // gives 6 - 4 - 1 = 1, so the score is 14.
                                reason = reference12Digit.length - candidate.length - prefix.length
                                break
                            }
                        }
                    }
                }

                if (reason > 0) {
                    return 15 - reason
                }

                // internationalLengthDiff is 0 in this branch, so a trunk-prefixed candidate
                // without a matching rebuild scores exactly 15.
                return 15 + internationalLengthDiff
            }
        }

        // Reached when the candidate has neither a matching international prefix nor a trunk
        // prefix; a longer reference lowers the score, e.g. reference "+44" gives 15 - 2 = 13.
        return 15 - referenceNoInternational.length
    }

    /**
     * @return the eula message
     */
    @JvmStatic
    fun getEulaMessage(): String {
        // There are three outcomes: no configuration gives eula_no_config, an empty or missing
        // "/msg/message" value gives eula_default, and otherwise the configured text is returned.
        val availabilityNotifier = RemoteConfig.instance
        return when {
            !availabilityNotifier.isAvailable -> {
                COMLibApp.getContext().getString(R.string.eula_no_config)
            }

            else -> {
                val eula = availabilityNotifier.getString("/msg/message", "")
                when {
                    !TextUtils.isEmpty(eula) -> eula
                    else -> {
                        val defaultEula = COMLibApp.getContext().getString(R.string.eula_default)
                        defaultEula
                    }
                }
            }
        }
    }

    /**
     * @return `true` if the control manager is ready and the SIM is configuring or enabled
     */
    @JvmStatic
    fun isSimEnabled(): Boolean {
        when {
            // Returns false before the SIM manager is touched while the library is not
            // initialized.
            !(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized -> return false
        }

        // The state is compared by enum constant name, so a SIM in DISABLED_MASTERSWITCH still
        // counts as enabled.
        return when (COMLibApp.comLibInstance().apis().simManager().state.name) {
            "CONFIGURING", "ENABLED", "DISABLED_MASTERSWITCH" -> true
            else                                               -> false
        }
    }

    /**
     * @return `true` if calls are restricted
     */
    @JvmStatic
    @Suppress("MemberVisibilityCanBePrivate")
    fun isCallsRestricted(): Boolean =
        CallsPolicyHelper.getInstance().isRestricted || ServiceFeatures.isSmsOverIpEnabled()

    /**
     * States 12, 13 and every value from 15 up count as failed; 14 does not.
     */
    @SuppressLint("SwitchIntDef")
    @JvmStatic
    @Suppress("MemberVisibilityCanBePrivate")
    fun isProvisioningFailed(@ProvisioningState state: Int): Boolean =
        state == 12 || state == 13 || state >= 15

    /**
     * @return `true` if the provisioning phase needs to be started
     */
    @JvmStatic
    @Suppress("MemberVisibilityCanBePrivate")
    fun isProvisioningRequired(@ProvisioningState state: Int): Boolean = when (state) {
        // Any negative state
        -4, -3, -2, -1 -> true
        // State 5 is not listed, so it reaches the else branch like any unknown value.
        0, 1, 2, 3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25 -> false
        // Provisioning is needed in state 26 only while Wi-Fi is not connected.
        26 -> !DeviceUtils.isWifiConnected()

        else -> {
            // Unknown states are reported but treated as not requiring provisioning.
            UiLog.reportAssertException(IllegalArgumentException("Unsupported ProvisioningState value: $state"))
            false
        }
    }

    /*
     * Checks whether the given activity is one of the onboarding or provisioning screens.
     *
     * @param currentActivity The current active activity
     * @return `true` if the activity is an onboarding or provisioning screen.
     */
    @JvmStatic
    fun isOnboardingActivity(currentActivity: BaseActivity?): Boolean =
      (
        (currentActivity is OnboardingBaseActivity) ||
        (currentActivity is DatabaseConfigurationActivity) ||
        (currentActivity is SplashScreenActivity) ||
        (currentActivity is ProvisioningActivity) ||
        (currentActivity is ProvisioningLoginACSActivity) ||
                (currentActivity is TermsAndConditionsActivity) ||
                (currentActivity is ReconfigureActivity) ||
                (currentActivity is WelcomeWizardActivity &&
                        !currentActivity.intent.getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_WELCOME_WIZARD_FROM_SETTINGS", false)) ||
        (currentActivity is BackupFoundActivity)
                )

    /**
     * Removes at most one prefix, and a string that is only "+" or "00" comes back unchanged; e.g.
     * "+4412" and "004412" both become "4412".
     */
    @JvmStatic
    @Suppress("MemberVisibilityCanBePrivate")
    fun stripInternationalPrefix(msisdn: String): String {

        if (msisdn.isEmpty()) {
            return ""
        }

        for (prefix in INTERNATIONAL_PREFIXES) {
            if (msisdn.length > prefix.length && msisdn.startsWith(prefix)) {
                return msisdn.substring(prefix.length)
            }
        }

        return msisdn
    }

    @JvmStatic
    fun stripTrunkPrefix(number: String): String {
        // Only strip a leading '0' when it is not followed by another '0'
        return if (number.length > 1 && number[0] == '0'
                && number[0] != number[1]) {
            // For example, "0123" becomes "123", while "00123" and "0" are returned as they are.
            number.substring(1)
        } else number
    }

    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class ProvisioningStateDef

    @JvmStatic
    fun showMsisdnWarningDialog(conversationView: ConversationView, @StringRes messageResId: Int) {
        // The view state and the extra bundle are separate TypedBundle instances, each with its
        // own Bundle.
        val viewState = TypedBundle(Bundle())
        val bundle = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        val title = R.string.dialog_error.toString()
        val message = messageResId.toString()
        // The dialog offers a single neutral OK action and no chat options.
        val neutralAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
        neutralAction.text = R.string.ok.toString()
        actions.add(neutralAction.build())

        WmcDialogHelper.showDialog(
          conversationView,
          WMCDialog("com.lanretix.android.cmail.PROVISIONING_MSISDN_WARNING", true, true,
            false, title, message, false, actions, options,
            viewState, bundle, null, null
          )
        )
    }

    @JvmStatic
    fun showRegisteringNotification(id: Int, intent: Intent, text: String) {
        // A null current activity counts as neither onboarding nor whitelisted.
        val currentActivity = BaseActivity.currentActivity
        val isOnboardingActivity = isOnboardingActivity(currentActivity)
        val isActivityWhiteListedOnProvisioning = currentActivity?.isActivityWhiteListedOnProvisioning ?: false

        // Muted only when the app is in the foreground and the user is on an onboarding screen or
        // on a screen not whitelisted for provisioning, so a foreground app with no current
        // activity is muted; in the background the notification always plays sound and vibrates.
        val sound = if (AppUtils.isApplicationInForeground() &&
          (isOnboardingActivity || !isActivityWhiteListedOnProvisioning)
        ) {
            BaseNotification.NotificationSound.MUTE
        } else {
            BaseNotification.NotificationSound.PLAY_SOUND_AND_VIBRATE
        }

        val channelId = NotificationChannelUtils.getChannelIdForType(COMLibApp.getContext(),
              "GENERAL_NOTIFICATION_CHANNEL")

        val notification = BaseNotification(0, id, channelId).apply {
            setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.registeringNotificationNotRegistered))
            setTicker(COMLibApp.getContext().getString(R.string.notification_ticker_joyn_register))
            setTitle(COMLibApp.getContext().getString(R.string.app_name))
            setText(text)
            this.contentIntent = intent
            this.sound = sound
            setOngoing(true)
         }

        AppNotificationManager.getController().createNotification(notification)
    }
}
