/*
 * Handles a click on a premium service entry by choosing an action from the ordinal of the
 * service's subscription state. Ordinal 0 shows a subscribe confirmation dialog when the service
 * has no terms, or else opens the terms and conditions activity with the service attached; ordinal
 * 2 shows an unsubscribe confirmation dialog; any other ordinal does nothing. Both dialogs are
 * built the same way, with the service put under the same extra key on the confirm and cancel
 * buttons.
 */
package unnamed

import android.os.Parcelable
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.premiumservices.ui.PremiumServicesTermsAndConditionsActivity
import com.lanretix.android.cmail.utils.DeviceUtils

class PremiumServiceClickListener(
    val viewModel: PremiumServicesAdapter,
    val premiumService: PremiumService
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Nothing happens while the adapter has no listener; when it has one, it must be a
        // PremiumServicesFragment or the cast throws ClassCastException.
        viewModel.listener?.let { listener ->
            val fragment = listener as PremiumServicesFragment
            // A null subscription state is treated as PENDING_SUBSCRIPTION, so a service with no
            // state yet does nothing on click, like one with a request in flight.
            val state = premiumService.subscriptionState ?: PremiumService.SubscriptionState.PENDING_SUBSCRIPTION
            // Matching on ordinal ties each branch to the position of a constant in
            // SubscriptionState, so reordering that enum changes which click opens which dialog.
            when (state.ordinal) {
                // TextUtils.isEmpty is true for both null and empty terms, so only a service with
                // non-empty terms reaches the terms screen.
                0 -> {
                    // Without a subscriptionId, ask for confirmation in a subscription dialog
                    if (TextUtils.isEmpty(premiumService.terms)) {
                        // Both buttons share this one bundle, so confirm and cancel each carry the
                        // same service under the same key.
                        val extras = TypedBundle(Bundle()).apply {
                            putParcelable("com.lanretix.android.cmail.PREMIUM_SERVICE", premiumService)
                        }
                        val dialogExtras = TypedBundle(Bundle())
                        val dialogResults = TypedBundle(Bundle())
                        val buttons = ArrayList<WmcDialogAction>()
                        val items = ArrayList<ChatOption>()
                        val title = R.string.premium_features.toString()
                        val message = R.string.premium_features_subscription_confirm.toString()
                        val positive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                        positive.text = R.string.dialog_confirm.toString()
                        positive.extras = extras
                        // Adds the positive button to the list and starts the negative one
                        val negative = CallFeatureGate.addButton(
                            positive, "value", buttons,
                            "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE"
                        )
                        negative.text = R.string.dialog_cancel.toString()
                        negative.extras = extras
                        // The cancel button is built only after its text and extras are set, and
                        // it is appended last to the button list.
                        buttons.add(negative.build())
                        // The subscribe and unsubscribe dialogs differ only in their message and
                        // in this first string argument.
                        WmcDialogHelper.showDialog(
                            fragment,
                            WMCDialog(
                                "com.lanretix.android.cmail.PREMIUM_SERVICE_SUBSCRIBE", true, true, false,
                                title, message, false, buttons, items, dialogExtras, dialogResults, null, null
                            )
                        )
                    } else {
                        // Start activity with terms and conditions
                        TypingNotificationHelper.getSharedInstance()
                        val activity: FragmentActivity? = fragment.activity
                        val intent = Intent(activity, PremiumServicesTermsAndConditionsActivity::class.java)
                        // The cast selects the Parcelable overload of putExtra.
                        intent.putExtra(".intent.extra.EXTRA_PREMIUM_SERVICE", premiumService as Parcelable)
                        // The terms screen gets the result of DeviceUtils.isTablet() as its
                        // show-as-dialog flag.
                        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
                        fragment.startActivity(intent)
                    }
                }
                // Built the same way as the subscribe dialog in branch 0, but with the
                // unsubscription message and its own dialog string.
                2 -> {
                    // Display the un-subscription dialog
                    val extras = TypedBundle(Bundle()).apply {
                        putParcelable("com.lanretix.android.cmail.PREMIUM_SERVICE", premiumService)
                    }
                    val dialogExtras = TypedBundle(Bundle())
                    val dialogResults = TypedBundle(Bundle())
                    val buttons = ArrayList<WmcDialogAction>()
                    val items = ArrayList<ChatOption>()
                    val title = R.string.premium_features.toString()
                    val message = R.string.premium_features_unsubscription_confirm.toString()
                    val positive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                    positive.text = R.string.dialog_confirm.toString()
                    positive.extras = extras
                    val negative = CallFeatureGate.addButton(
                        positive, "value", buttons,
                        "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE"
                    )
                    negative.text = R.string.dialog_cancel.toString()
                    negative.extras = extras
                    buttons.add(negative.build())
                    WmcDialogHelper.showDialog(
                        fragment,
                        WMCDialog(
                            "com.lanretix.android.cmail.PREMIUM_SERVICE_UNSUBSCRIBE", true, true, false,
                            title, message, false, buttons, items, dialogExtras, dialogResults, null, null
                        )
                    )
                }
                else -> {
                }
            }
        }
    }

}
