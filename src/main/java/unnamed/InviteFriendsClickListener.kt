/*
 * Handles a tap on the invite-friends button in a contact profile header. It reports the tap to
 * analytics and Adjust, then picks an invite route from the contact's data. If the contact has a
 * valid phone number or a valid IP URI, the service is provisioned and the messaging mode is 0, it
 * opens a chat with a preset invite message. Otherwise it offers an SMS-or-email choice, shows an
 * SMS warning, or opens an email invite dialog, depending on what contact points exist.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment
import com.lanretix.android.cmail.contacts.profile.ui.ProfileEntry

class InviteFriendsClickListener(private val adapter: ContactProfileAdapter, private val headerView: ContactProfileAdapter.HeaderViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        // Nothing happens when the adapter has no event listener. The cast requires that listener
        // to be a ContactProfileFragment and throws otherwise.
        adapter.eventListener?.let { listener ->
            val data: ProfileEntry = adapter.contacts[headerView.adapterPosition]
            val fragment = listener as ContactProfileFragment
            UxReportFactory.makeUxReport("ux-social-use-invite-friends-start").let {
                it.addPayload("source", "contact-profile")
                AnalyticsManager.getInstance().onReportSubmitted(it)
            }
            val data2 = InviteData(fragment.contact)
            AdjustManager.reportEvent("EVENT_INVITE_FRIENDS_BUTTON_TAPPED")
            // False when there is no payload or when no phone number passes validation.
            val hasValidPhoneNumbers = data2.payload?.let { ContactUtils2.getValidPhoneNumbers(it) }?.isEmpty() == false
            val hasValidIpUri = data2.uri?.isPhoneNumberValid() == true
            val isIpAvailable = hasValidPhoneNumbers || hasValidIpUri
            if (isIpAvailable && RemoteConfig.instance.isProvisioned() && TechUtils.getMessagingUxMode() == 0) {
                // If uri is null, hasValidIpUri is false, so hasValidPhoneNumbers must be true,
                // and that guarantees payload is non-null here; its first phone number is used.
                val uri = data2.uri ?: ContactsUriCache.getUri(data2.payload!!.phoneNumbers[0])
                if (uri == null) {
                    UiLog.warn("SocialInviteUtils", "startInviteIM", "No contact point available. Cannot send invite.")
                } else {
                    val message = fragment.requireContext().getString(R.string.social_invite_contact_sms)
                    fragment.startActivity(IntentCreator.createChatIntent(fragment.context!!, uri, true, message, -1, false))
                }
            } else {
                val hasValidEmail = data2.payload?.getValidEmails()?.isNotEmpty() == true
                val isMailToUriValid = UriUtils.isMailtoUri(data2.uri)
                val isEmailAvailable = hasValidEmail || isMailToUriValid
                // With both email and IP routes available, a sheet offers SMS and email options,
                // and both options carry the same invite bundle.
                if (isEmailAvailable && isIpAvailable && ServiceFeatures.isSmsOverIpAllowed()) {
                    val inviteDataBundle = TypedBundle(Bundle())
                    inviteDataBundle.putParcelable("com.lanretix.android.cmail.INVITE_DATA", data2)
                    val dialogParams = TypedBundle(Bundle())
                    val resultParams = TypedBundle(Bundle())
                    val actions = arrayListOf<WmcDialogAction>()
                    val replyMenu = arrayListOf<ChatOption>()

                    // These titles are the resource ids written as decimal strings, not resolved
                    // text.
                    val titleStringId = R.string.social_invite_contact.toString()
                    OverlaySheetBuilder("com.lanretix.android.cmail.SOCIAL_SMS").let {
                        it.title = R.string.social_sms.toString()
                        it.extras = inviteDataBundle
                        replyMenu.add(it.build())
                    }
                    OverlaySheetBuilder("com.lanretix.android.cmail.SOCIAL_EMAIL").let {
                        it.title = R.string.social_email.toString()
                        it.extras = inviteDataBundle
                        replyMenu.add(it.build())
                    }
                    WmcDialogHelper.showDialog(fragment, WMCDialog("com.lanretix.android.cmail.SOCIAL_INVITE_CONTACT", true, true, false, titleStringId, "", false, actions, replyMenu, dialogParams, resultParams, null, null))
                } else if (isIpAvailable && ServiceFeatures.isSmsOverIpAllowed()) {
                    SocialInviteUtils.showSmsInviteWarning(fragment, data2)
                } else {
                    // Email route only opens the invite dialog. With no usable contact point the
                    // tap does nothing beyond the analytics reports.
                    val isEmailAvailable2 = data2.payload?.getValidEmails()?.isEmpty() == false || UriUtils.isMailtoUri(data2.uri)
                    if (isEmailAvailable2) {
                        SocialInviteUtils.showInviteDialog(fragment, data2)
                    }
                }
            }
        }
    }
}
