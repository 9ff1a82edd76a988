package unnamed

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Xml

import androidx.annotation.UiThread

import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI

import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap

import com.google.gson.internal.ObjectConstructor
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Utility class for social invites.
 */
class SocialInviteUtils : ObjectConstructor<Any> {

    companion object {
        @JvmStatic
        val availableJoynApps: HashSet<ApplicationInfo>
            get() {
                // Builds a new set on every access by scanning all installed packages, so repeated
                // reads repeat the scan.
                val appList = HashSet<ApplicationInfo>()

                // Get Joyn applications
                val packageManager = COMLibApp.getContext().packageManager
                val installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                for (info in installedApplications) {
                    // Filter all the other applications and only add the Joyn applications to the list
                    val metaDataList = info.metaData
                    // Apps with no meta-data, and this app itself, are never included.
                    if (metaDataList != null && info.packageName != "com.lanretix.android.cmail") {
                        // Only apps that set the meta-data flag "gsma.joyn.client" to true are
                        // counted as Joyn clients.
                        if (metaDataList.getBoolean("gsma.joyn.client", false)) {
                            appList.add(info)
                        }
                    }
                }

                return appList
            }

        /**
         * Shows a reminder dialog that sending SMS invite will send SMS instead of Chat message.
         *
         * @param     fragment that opens the invite dialog.
         * @param inviteData InviteData object (including contact and uri) for the invite.
         */
        @UiThread
        @JvmStatic
        fun showSmsInviteWarning(fragment: ConversationView, inviteData: InviteData) {
            // Create intent transport
            val sendData = TypedBundle(Bundle())
            sendData.putParcelable("com.lanretix.android.cmail.INVITE_DATA", inviteData)

            // Show dialog
            val cancelActionInfo = TypedBundle(Bundle())
            val confirmActionInfo = TypedBundle(Bundle())
            val actions = ArrayList<WmcDialogAction>()
            val options = ArrayList<ChatOption>()
            val header = R.string.contacts_invite_sms.toString()
            val description = R.string.contacts_invite_sms_warning.toString()
            val negativeAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            negativeAction.text = R.string.dialog_cancel.toString()
            // The positive action is created from the negative one and added to actions along with
            // it. The invite data is attached to the positive action only.
            actions.add(negativeAction.build())
            val positiveAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            positiveAction.text = R.string.dialog_continue.toString()
            positiveAction.extras = sendData
            actions.add(positiveAction.build())
            // The dialog id identifies this warning, so the confirm result can be routed back with
            // the invite data.
            val inviteDialog = WMCDialog(
                "com.lanretix.android.cmail.SOCIAL_INVITE_BY_SMS_WARNING",
                true,
                true,
                false,
                header,
                description,
                false,
                actions,
                options,
                cancelActionInfo,
                confirmActionInfo,
                null,
                null
            )
            WmcDialogHelper.showDialog(fragment, inviteDialog)
        }

        /**
         * Opens email sender to send an email invite using a native or external email client.
         *
         * @param fragment that opens the invite dialog.
         * @param address email used as destination for invite.
         */
        @JvmStatic
        fun openEmailSender(fragment: ResultForwardingFragment, address: String) {
            if (!FragmentUtils.isFragmentAlive(fragment)) {
                UiLog.debug("SocialInviteUtils", "openEmailSender", "Invalid fragment")
                return
            }
            // Read parameters from resources
            val subject = fragment.getString(R.string.social_invite_contact_email_subject)
            val contentBeforeLine = ContactUtils2.getInvitePlaceholder(fragment.requireContext(), R.string.social_invite_contact_email)

            // Send the invite through an email program
            val intent = TypingNotificationHelper.getSharedInstance().createEmailIntent(fragment.requireContext(), false, subject, contentBeforeLine, null, arrayOf<String?>(address), null)
            // When no app can handle the intent, a snackbar is shown instead of crashing.
            if (!AppUtils.safeStartActivity(fragment, intent)) {
                UiLog.warn("SocialInviteUtils", "openEmailSender", "No application to handle intent. $intent")
                AppUtils.showSnackbar(R.string.contacts_action_cannot_be_started, 0, fragment.activity)
            }

        }

        /**
         * Shows a dialog containing multiple contact point items for selection. Each item triggers its email invite after user selection.
         *
         * @param fragment   that is used to show the dialog and proceed with invite.
         * @param inviteData containing the contact and uri for the invite
         */
        @UiThread
        @JvmStatic
        fun showInviteDialog(fragment: ResultForwardingFragment, inviteData: InviteData) {
            val contact = inviteData.payload

            // Get single Email if null or check if existing contact contains a single Email if not null
            var email: Email? = null
            // A contact with exactly one email is used directly. Otherwise a mailto URI in the
            // invite data is used instead.
            if (contact != null && contact.emailCount == 1) {
                email = contact.emails[0]
            } else {
                val uri = inviteData.uri
                if (UriUtils.isMailtoUri(uri)) {
                    email = ContactUtils2.toEmailContactPoint(uri!!)
                }
            }

            if (email != null) {
                openEmailSender(fragment, email.value)
                return
            }

            // With both null, shows the selection invite dialog
            val cancelActionInfo = TypedBundle(Bundle())
            val confirmActionInfo = TypedBundle(Bundle())
            val actions = ArrayList<WmcDialogAction>()
            val options = ArrayList<ChatOption>()
            val header = R.string.select_an_email.toString()
            val inviteDialog = WMCDialog(
                "com.lanretix.android.cmail.SOCIAL_INVITE_BY_EMAIL",
                true,
                true,
                false,
                header,
                "",
                false,
                actions,
                options,
                cancelActionInfo,
                confirmActionInfo,
                null,
                null
            )

            // A chooser is only reached when there is no single email, and it requires a non-null
            // contact. Each option carries its Email in the extras.
            for (aEmail in contact!!.emails) {
                val sendData = TypedBundle(Bundle())
                sendData.putParcelable("com.lanretix.android.cmail.EMAIL", aEmail)

                val option = OverlaySheetBuilder(java.util.UUID.randomUUID().toString())
                option.setTitle(aEmail.value)
                option.extras = sendData
                inviteDialog.addOption(option)
            }

            WmcDialogHelper.showDialog(fragment, inviteDialog)
        }

        /**
         * Opens number sender to send an SMS invite using a native or external message client.
         *
         * @param fragment that opens the invite dialog.
         * @param uri      msisdn SMS uri used as destination for invite.
         */
        @JvmStatic
        fun openSmsSender(fragment: ResultForwardingFragment, uri: URI) {
            if (!FragmentUtils.isFragmentAlive(fragment)) {
                UiLog.debug("SocialInviteUtils", "openSmsSender", "Invalid fragment")
                return
            }
            // Read parameters from resources
            val contentBeforeLine = ContactUtils2.getInvitePlaceholder(fragment.requireContext(), R.string.social_invite_contact_sms)

            // When neither SMS over IP nor the availability notifier is enabled, the invite goes
            // to an external SMS app. Otherwise it opens an in-app chat prefilled with the invite
            // text.
            if (!ServiceFeatures.isSmsOverIpEnabled() && !RemoteConfig.instance.isProvisioned()) {
                // Send the invite through an sms program
                TypingNotificationHelper.getSharedInstance()
                // There is only one recipient, so the join below gives just that number with no
                // trailing ';'. For example, ["123","456"] would give "123;456".
                val recipients = Collections.singletonList(uri)
                val numbers = ArrayList<String>()
                for (recipient in recipients) {
                    numbers.add(UriUtils.getUserPart(recipient))
                }
                // Join the numbers with ';' separators
                val builder = StringBuilder()
                var i = 0
                for (number in numbers) {
                    if (numbers.size - 1 == i) {
                        builder.append(number)
                    } else {
                        builder.append(number)
                        builder.append(";")
                    }
                    i++
                }
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$builder"))
                intent.putExtra("sms_body", contentBeforeLine)
                // NEW_TASK lets the SMS app start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (!AppUtils.safeStartActivity(fragment, intent)) {
                    UiLog.warn("SocialInviteUtils", "startInviteNativeSMS", "No application to handle intent. $intent")
                    AppUtils.showSnackbar(R.string.action_cant_be_started, 0, fragment.activity)
                }
            } else {
                // Open the chat fragment with a native invite message
                UiLog.debug("SocialInviteUtils", "startInviteSMS", "Opening chat with invite message for:$uri")
                fragment.startActivity(
                    TypingNotificationHelper.
                    getSharedInstance().createChatIntent(fragment.requireContext(), uri, true, contentBeforeLine, -1, false)
                )
            }
        }

        /**
         * Shows a dialog containing multiple contact point items for selection. Each item triggers its sms invite after user selection.
         *
         * @param fragment   that is used to show the dialog and proceed with invite.
         * @param inviteData containing the contact and uri for the invite
         */
        @UiThread
        @JvmStatic
        fun showInviteByNumberDialog(fragment: ResultForwardingFragment, inviteData: InviteData) {
            val contact = inviteData.payload

            // Get single msisdn if null or check if existing contact contains a single msisdn if not null
            var uri: URI? = null
            // A contact with exactly one number is used directly. Otherwise the invite URI is
            // used, but only if it holds a valid phone number.
            if (contact != null && contact.numbers.size == 1) {
                uri = ContactsUriCache.getUri(contact.numbers[0])
            } else {
                inviteData.uri?.let {
                    if (it.isPhoneNumberValid()) {
                        uri = it
                    }
                }
            }

            // Open number sender or selection dialog
            if (uri != null) {
                openSmsSender(fragment, uri!!)
            } else {
                val cancelActionInfo = TypedBundle(Bundle())
                val confirmActionInfo = TypedBundle(Bundle())
                val actions = ArrayList<WmcDialogAction>()
                val options = ArrayList<ChatOption>()
                val header = R.string.select_a_number.toString()
                val inviteDialog = WMCDialog(
                    "com.lanretix.android.cmail.SOCIAL_INVITE_BY_NUMBER",
                    true,
                    true,
                    false,
                    header,
                    "",
                    false,
                    actions,
                    options,
                    cancelActionInfo,
                    confirmActionInfo,
                    null,
                    null
                )

                // Like the email chooser, this branch requires a non-null contact. Each option
                // carries the URI of its number.
                contact!!.numbers.forEach {
                    val contactUri = ContactsUriCache.getUri(it)
                    val sendData = TypedBundle(Bundle())
                    sendData.putSerializable("com.lanretix.android.cmail.URI", contactUri!!)

                    val option = OverlaySheetBuilder(java.util.UUID.randomUUID().toString())
                    option.setTitle(it.value)
                    option.extras = sendData
                    inviteDialog.addOption(option)
                }

                WmcDialogHelper.showDialog(fragment, inviteDialog)
            }
        }

        /**
         * Reads the "gsma.joyn.enabled" value from another joyn client's shared preferences file
         * (gsma.joyn.preferences.xml); null when the file does not hold it.
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseEnabledValue(stream: InputStream): String? {
            val parser = Xml.newPullParser()
            parser.setInput(stream, null)
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && parser.getAttributeValue(null, "name") == "gsma.joyn.enabled") {
                    return parser.getAttributeValue(null, "value")
                }
                event = parser.next()
            }
            return null
        }

        /**
         * Check if an exception is a fatal, kill-everything sort of error.
         * If so, rethrow it.
         */
        @JvmStatic
        fun rethrowFatal(t: Throwable) {
            // VirtualMachineError includes OutOfMemoryError, StackOverflowError and UnknownError.
            // LinkageError includes AbstractMethodError, IncompatibleClassChangeError, and others.
            if (t is VirtualMachineError || t is ThreadDeath || t is LinkageError) {
                throw t
            }
        }
    }

    override fun construct(): Any = LinkedHashMap<Any?, Any?>()
}
