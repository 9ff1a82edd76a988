/*
 * Turns a tapped link in a chat message into a dialog of actions, or, for a USSD code, straight
 * into a voice call. showLinkDialog first checks that the fragment is alive, then dispatches on
 * the link's type code, so web links, mailto addresses, phone numbers and date/time text each get
 * their own dialog id and set of options. Phone numbers that are not USSD go on to
 * showPhoneNumbersLinkDialog, and a capability fetch is started right after that dialog opens.
 * showPossibleMaliciousUrlDialog stands apart and shows a warning with positive and negative
 * buttons for flagged URLs. Every dialog is built from TypedBundle extras, option builders and a
 * WMCDialog, then passed to WmcDialogHelper.showDialog.
 */
package unnamed

import android.content.Context
import android.net.MailTo
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.UiThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.VoiceCallActionManager
import com.lanretix.android.cmail.calls.VoiceCallActionUtils
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.CallDefinitions
import com.dortatra.wcl.PhoneNumberHelper
import com.dortatra.wcl.URI

object ChatLinkifyUtils {
    /**
     * Returns true when a dialog was shown or a USSD call was attempted. Returns false for a null
     * or dead fragment, an unknown type code, a non-mailto email link, a number with no cached
     * URI, or empty date text. The uri argument is read only by the date/time branch.
     */
    @JvmStatic
    @UiThread
    fun showLinkDialog(fragment: ResultForwardingFragment?, linkObject: LinkSpan, uri: URI): Boolean {
        // Only the email, phone and date branches fall out of the when and report through this
        // flag; the URL branch and the else branch return directly.
        var dialogShown = false

        // The liveness check runs before any cast or dialog building, so nothing is built or
        // logged for a null or dead fragment.
        if (fragment != null && FragmentUtils.isFragmentAlive(fragment)) {
            UiLog.debug("ChatLinkifyUtils", "showLinkDialog", "linkObject=$linkObject")

            // Type codes are matched exactly, so a value combining bits, such as 6, matches no
            // branch and returns false.
            when (linkObject.type) {
                // url link
                2 -> {
                    // For type 2 the link object must be a UrlLinkObject, or the cast throws
                    // ClassCastException.
                    val urlObject = linkObject as UrlLinkObject
                    // The open and copy options are both given this same bundle, which holds the
                    // whole link object under the URL key.
                    val typedBundle = TypedBundle(Bundle())
                    typedBundle.putParcelable("com.lanretix.android.cmail.URL", urlObject)

                    // Every dialog in this file passes empty cancel and do-not-request-again
                    // bundles and an empty actions list; the user's choices travel in the options
                    // list.
                    val cancelButtonData = TypedBundle(Bundle())
                    val doNotRequestAgainData = TypedBundle(Bundle())
                    val actions = ArrayList<WmcDialogAction>()
                    val options = ArrayList<ChatOption>()

                    val openUrlOption = OverlaySheetBuilder("com.lanretix.android.cmail.OPEN_URL")
                    openUrlOption.title = R.string.chat_message_action_open_url.toString()
                    openUrlOption.extras = typedBundle
                    options.add(openUrlOption.build())

                    val copyLinkOption = OverlaySheetBuilder("com.lanretix.android.cmail.COPY_CONTENT")
                    copyLinkOption.title = R.string.chat_message_action_partial_copy.toString()
                    copyLinkOption.extras = typedBundle
                    options.add(copyLinkOption.build())

                    // WMCDialog arguments are positional: an id, three flags, the title and
                    // message (both empty here), one more flag, actions, options, the two bundles
                    // and two nulls.
                    val dialog = WMCDialog(
                        "com.lanretix.android.cmail.CHAT_LINKIFY_ACTION_URL",
                        true,
                        true,
                        false,
                        "",
                        "",
                        false,
                        actions,
                        options,
                        cancelButtonData,
                        doNotRequestAgainData,
                        null,
                        null
                    )
                    WmcDialogHelper.showDialog(fragment, dialog)
                    // Returning here skips dialogShown, so the URL branch always reports true once
                    // it is reached.
                    return true
                }
                // e-mail link
                4 -> {
                    val url = linkObject.url

                    // A link whose url is not a mailto URL builds no dialog and leaves dialogShown
                    // false, so the method returns false.
                    if (MailTo.isMailTo(url)) {
                        val parsedUrl = MailTo.parse(url)
                        // The mailto `to` field is used both as the bundle value and as the
                        // contact lookup key.
                        val emailAddress = parsedUrl.to
                        val typedBundle = TypedBundle(Bundle())
                        // This one bundle is reused by the send-message, new-contact and copy
                        // options.
                        typedBundle.putSerializable("com.lanretix.android.cmail.EMAIL", emailAddress)

                        val cancelButtonData = TypedBundle(Bundle())
                        val doNotRequestAgainData = TypedBundle(Bundle())
                        val actions = ArrayList<WmcDialogAction>()
                        val options = ArrayList<ChatOption>()

                        val sendMessageOption = OverlaySheetBuilder("com.lanretix.android.cmail.SEND_MESSAGE")
                        sendMessageOption.title = R.string.chat_send_message.toString()
                        sendMessageOption.extras = typedBundle
                        options.add(sendMessageOption.build())

                        // The dialog starts with only the send-message option; the contact and
                        // copy options are added afterwards, so the final order is send, contact,
                        // copy.
                        val dialog = WMCDialog(
                            "com.lanretix.android.cmail.CHAT_LINKIFY_ACTION_ADDRESS",
                            true,
                            true,
                            false,
                            "",
                            "",
                            false,
                            actions,
                            options,
                            cancelButtonData,
                            doNotRequestAgainData,
                            null,
                            null
                        )

                        // The cache lookup uses the email string itself as the contact key.
                        val contact = ContactManager.getInstance().getContactByKey(emailAddress)

                        if (contact != null) {
                            // When a contact is found, go-to-contact gets its own bundle that
                            // carries the contact object.
                            UiLog.debug("ChatLinkifyUtils", "showEmailAddressesLinkDialog", "contact found")

                            val typedBundleContact = TypedBundle(Bundle())
                            typedBundleContact.putParcelable("com.lanretix.android.cmail.CONTACT", contact)
                            val goToContactOption = OverlaySheetBuilder("com.lanretix.android.cmail.GO_TO_CONTACT")
                            goToContactOption.title = R.string.chat_more_option_go_to_contact.toString()
                            goToContactOption.extras = typedBundleContact

                            dialog.addOption(goToContactOption)
                        } else {
                            // handleModeSwitch runs only when the lookup misses.
                            ContactUtils2.handleModeSwitch()
                            UiLog.debug(
                                "ChatLinkifyUtils",
                                "showEmailAddressesLinkDialog",
                                "no contact found in cache for email: $emailAddress"
                            )

                            // The new-contact option receives the email bundle, not a contact.
                            val newContactOption = OverlaySheetBuilder("com.lanretix.android.cmail.NEW_CONTACT")
                            newContactOption.title = R.string.phone_tap_options_actionsheet_new.toString()
                            newContactOption.extras = typedBundle
                            dialog.addOption(newContactOption)
                        }

                        val copyEmailContent = OverlaySheetBuilder("com.lanretix.android.cmail.COPY_CONTENT")
                        copyEmailContent.title = R.string.chat_message_action_partial_copy.toString()
                        copyEmailContent.extras = typedBundle
                        dialog.addOption(copyEmailContent)

                        WmcDialogHelper.showDialog(fragment, dialog)
                        dialogShown = true
                    }
                }
                // phone number link
                8 -> {
                    // For type 8 the link object must be a PhoneLinkObject, or the cast throws
                    // ClassCastException.
                    val phoneLinkObject = linkObject as PhoneLinkObject
                    val phoneNumber = phoneLinkObject.phoneNumber
                    // A null URI from the cache only logs a warning: no call, no dialog, and
                    // dialogShown stays false.
                    val phoneUri = ContactsUriCache.getUri(phoneNumber)

                    if (phoneUri == null) {
                        UiLog.warn("ChatLinkifyUtils", "showPhoneNumbersLinkActions", "invalid phone number")
                    } else {
                        val rawNumber = phoneNumber.value
                        // USSD numbers bypass the dialog entirely and go straight to a voice call.
                        if (PhoneNumberHelper.isUSSD(rawNumber)) {
                            UiLog.debug(
                                "ChatLinkifyUtils",
                                "showPhoneNumbersLinkActions",
                                "start cs call to: $rawNumber"
                            )
                            // callMode ends up as 2 when the alternate call mode feature is on and
                            // 1 otherwise, so it is never 0 on this path.
                            var callMode = 2
                            if (!ServiceFeatures.useAlternateCallMode()) {
                                callMode = 1
                            }
                            // The peer set holds the single peer built from the cached URI.
                            val peers = ListUtils2.setOf(PeerUtils.fromUri(phoneUri))
                            val callType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY
                            // Throws instead of returning false, so an empty peer set from
                            // PeerUtils.fromUri escapes showLinkDialog as an
                            // IllegalArgumentException on the UI thread.
                            if (ListUtils2.isNullOrEmpty(peers) || callMode == 0) {
                                throw IllegalArgumentException("invalid params mPeers=$peers callType=$callType")
                            }
                            // The request asks for a voice-only call using the chosen mode, with
                            // no subject and no enriched call, and with warning dialogs enabled.
                            val callRequest = StartCallParams()
                            callRequest.mPeers = peers
                            callRequest.mTech = callMode
                            callRequest.mCallType = callType
                            callRequest.mSubject = null
                            callRequest.mUseEnrichCall = false
                            callRequest.mShowWarningDialogs = true
                            callRequest.mRemoteNumber = "chat-thread"
                            callRequest.mUseActionCall = false
                            callRequest.mPhoneAccountId = ""
                            callRequest.mLineIdentity = null
                            // A nonzero result from ActionRouter.startCall means the call did not
                            // start; the user gets a toast, but dialogShown is still set to true
                            // below because the tap was handled.
                            if (ActionRouter.startCall(fragment, callRequest) != 0) {
                                UiLog.warn("ChatLinkifyUtils", "showPhoneNumbersLinkActions", "Call cannot start.")
                                AppUtils.showToast(R.string.action_cant_be_started, 0, fragment.activity)
                            }
                        } else {
                            // This line requires the fragment to have a context and throws
                            // NullPointerException if it has none.
                            val context = fragment.context!!
                            // Passing true as normalNumber makes the call option cancelable and
                            // not expanded.
                            showPhoneNumbersLinkDialog(context, fragment, phoneNumber, true)
                            // The capability fetch starts only after the dialog has been handed
                            // off. The callback gets the URI, the fragment and the number.
                            CapabilitiesManager.getInstance().fetchCapabilitiesForSubscriber(
                                phoneUri,
                                PhoneLinkCapabilitiesCallback(phoneUri, fragment, phoneNumber)
                            )
                        }
                        // This is set for both the USSD path and the dialog path, including when
                        // the call failed to start.
                        dialogShown = true
                    }
                }
                // date and time link
                32 -> {
                    // For type 32 the link object must be a CalendarEvent, or the cast throws
                    // ClassCastException.
                    val calendarObject = linkObject as CalendarEvent
                    var type = calendarObject.value

                    // Null or empty date text is logged as an error and returns false.
                    if (TextUtils.isEmpty(type)) {
                        LogHelper.error(type, "invalid url: ", "ChatLinkifyUtils", "showDateAndTimeLinkDialog")
                    } else {
                        // Only the first character is capitalised, and only when the text is
                        // longer than one character. For example, "tomorrow 10:00" becomes
                        // "Tomorrow 10:00", while "t" stays as it is.
                        if (type.length > 1) {
                            val cp = Character.toUpperCase(type[0])
                            type = cp.toString() + type.substring(1)
                        }

                        // This is the only branch that stores the caller's uri. Both calendar
                        // options share this bundle.
                        val typedBundle = TypedBundle(Bundle())
                        typedBundle.putParcelable("com.lanretix.android.cmail.DATE_LINK_OBJECT", calendarObject)
                        typedBundle.putSerializable("com.lanretix.android.cmail.URI", uri)

                        val cancelButtonData = TypedBundle(Bundle())
                        val doNotRequestAgainData = TypedBundle(Bundle())
                        val actions = ArrayList<WmcDialogAction>()
                        val options = ArrayList<ChatOption>()

                        val createNewEvent = OverlaySheetBuilder("com.lanretix.android.cmail.CALENDAR_CREATE_AN_EVENT")
                        createNewEvent.title = R.string.calendar_event_create_an_event.toString()
                        createNewEvent.extras = typedBundle
                        options.add(createNewEvent.build())

                        val showInCalendar = OverlaySheetBuilder("com.lanretix.android.cmail.CALENDAR_SHOW_IN_CALENDAR")
                        showInCalendar.title = R.string.calendar_event_show_in_calendar.toString()
                        showInCalendar.extras = typedBundle
                        options.add(showInCalendar.build())

                        // The capitalised date text becomes the dialog title.
                        val dialog = WMCDialog(
                            "com.lanretix.android.cmail.CHAT_LINKIFY_ACTION_CALENDAR",
                            true,
                            true,
                            false,
                            type,
                            "",
                            false,
                            actions,
                            options,
                            cancelButtonData,
                            doNotRequestAgainData,
                            null,
                            null
                        )
                        WmcDialogHelper.showDialog(fragment, dialog)
                        dialogShown = true
                    }
                }
                else -> return false
            }
        } else {
            UiLog.warn("ChatLinkifyUtils", "showLinkDialog", "invalid fragment")
            return false
        }

        return dialogShown
    }

    /**
     * Builds and shows the phone-number dialog on chatView. Options are added in this order: call,
     * message, go-to-contact or new-contact, copy. normalNumber controls only whether the call
     * option is cancelable or expanded.
     */
    @JvmStatic
    @UiThread
    fun showPhoneNumbersLinkDialog(
        context: Context,
        chatView: ConversationView,
        phoneNumber: PhoneNumber,
        normalNumber: Boolean
    ) {
        // With no cached URI there is no bundle, so the call and message options are left out, and
        // the dialog shows only the contact and copy options.
        val uri = ContactsUriCache.getUri(phoneNumber)
        val rawNumber = phoneNumber.value
        // The country-code-transformed number is used as the title, while the untransformed
        // rawNumber is what the copy option carries.
        val transformationValue = CountryCodeTransformer.getInstance().transform(rawNumber)

        val typedBundle: TypedBundle? = if (uri != null) {
            TypedBundle(Bundle()).apply {
                putSerializable("com.lanretix.android.cmail.URI", uri)
            }
        } else {
            null
        }

        val cancelButtonData = TypedBundle(Bundle())
        val doNotRequestAgainData = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()

        val dialog = WMCDialog(
            "com.lanretix.android.cmail.CHAT_LINKIFY_ACTION_PHONE_NUMBER",
            true,
            true,
            false,
            transformationValue,
            "",
            false,
            actions,
            options,
            cancelButtonData,
            doNotRequestAgainData,
            null,
            null
        )

        // The let block runs only when uri is non-null, which is what keeps the uri!! below from
        // throwing.
        typedBundle?.let {
            // A call option is offered only when a call plan is available.
            if (ServiceFeatures.hasCallPlanAvailable()) {
                val voiceCallAction = VoiceCallActionManager.getVoiceCallActionOption(uri!!)
                val type = voiceCallAction.voiceCallType
                // The voice call type, and the line identity when present, are put into the bundle
                // before it is assigned as the call option's extras.
                it.putSerializable("com.lanretix.android.cmail.VOICE_CALL", type)

                val lineIdentity = voiceCallAction.lineIdentity
                if (lineIdentity != null) {
                    it.putSerializable("com.lanretix.android.cmail.CALL_LINE_IDENTITY", lineIdentity)
                }

                val callOption = OverlaySheetBuilder("com.lanretix.android.cmail.CALL")
                callOption.setTitle(VoiceCallActionUtils.getVoiceCallActionLabelWithSim(context, type, lineIdentity))
                callOption.extras = it
                // normalNumber true gives cancelable true and expanded false; false gives
                // cancelable false and expanded true.
                callOption.cancelable = normalNumber
                callOption.expanded = !normalNumber

                dialog.addOption(callOption)
            }

            // A message option is offered when SMS over IP is allowed, or when filtering the
            // one-element URI list for IM-capable contacts leaves it non-empty.
            if (ServiceFeatures.isSmsOverIpAllowed()
                || !ListUtils2.isNullOrEmpty(
                    ChatCapabilityFilter.filterImCapableContacts(ListUtils2.listOf(uri))
                )
            ) {
                val messageOption = OverlaySheetBuilder("com.lanretix.android.cmail.CHAT")
                messageOption.title = R.string.chat_msisdn_dialog_send_message.toString()
                // This is the same bundle instance `it` that the call option was given.
                messageOption.extras = it
                dialog.addOption(messageOption)
            }
        }

        // The contact lookup uses the normalized number, not the raw value.
        val contact = ContactUtils2.findContactByNumber(phoneNumber.normalizedValue)

        if (contact != null) {
            UiLog.debug("ChatLinkifyUtils", "showPhoneNumbersLinkDialog", "contact found")

            val goToContactData = TypedBundle(Bundle()).apply {
                putParcelable("com.lanretix.android.cmail.CONTACT", contact)
            }

            val goToContactOption = OverlaySheetBuilder("com.lanretix.android.cmail.GO_TO_CONTACT")
            goToContactOption.title = R.string.chat_more_option_go_to_contact.toString()
            goToContactOption.extras = goToContactData

            dialog.addOption(goToContactOption)
        } else {
            ContactUtils2.handleModeSwitch()
            UiLog.debug(
                "ChatLinkifyUtils",
                "showPhoneNumbersLinkDialog",
                "no contact found in cache for number: $phoneNumber"
            )

            // Here PHONE_NUMBER holds the whole PhoneNumber as a parcelable, while the copy bundle
            // below uses the same key for the raw string.
            val newContactData = TypedBundle(Bundle()).apply {
                putParcelable("com.lanretix.android.cmail.PHONE_NUMBER", phoneNumber)
            }

            val newContactOption = OverlaySheetBuilder("com.lanretix.android.cmail.NEW_CONTACT")
            newContactOption.title = R.string.phone_tap_options_actionsheet_new.toString()
            newContactOption.extras = newContactData

            dialog.addOption(newContactOption)
        }

        val copyNumberData = TypedBundle(Bundle()).apply {
            putSerializable("com.lanretix.android.cmail.PHONE_NUMBER", rawNumber)
        }

        val copyNumberOption = OverlaySheetBuilder("com.lanretix.android.cmail.COPY_CONTENT")
        copyNumberOption.title = R.string.chat_message_action_partial_copy.toString()
        copyNumberOption.extras = copyNumberData

        // The copy option is always added last, whatever path was taken above.
        dialog.addOption(copyNumberOption)

        WmcDialogHelper.showDialog(chatView, dialog)
    }

    /**
     * Returns false without showing anything when the link is not flagged or its url is empty;
     * otherwise it shows the warning and returns true.
     */
    @JvmStatic
    @UiThread
    fun showPossibleMaliciousUrlDialog(fragment: ResultForwardingFragment, urlObject: UrlLinkObject): Boolean {
        // This check comes first, so unflagged links never reach the url check or its error log.
        if (!urlObject.isPossiblyMalicious) return false

        val url = urlObject.url
        if (TextUtils.isEmpty(url)) {
            LogHelper.error(url, "Invalid url: ", "ChatLinkifyUtils", "showPossibleMaliciousUrlDialog")
            return false
        }

        val typedBundle = TypedBundle(Bundle())
        typedBundle.putParcelable("com.lanretix.android.cmail.URL", urlObject)

        val cancelButtonData = TypedBundle(Bundle())
        val doNotRequestAgainData = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()

        val dialogTitle = R.string.dialog_possible_malicious_url_title.toString()
        // The url is put into the formatted warning message.
        val dialogMessage = fragment.getString(R.string.dialog_possible_malicious_url_message, url)

        // The positive button uses the destructive style constant.
        val positiveButton = ContentBuilder.createButton(
            dialogMessage,
            "value",
            "com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE"
        )
        positiveButton.text = R.string.dialog_possible_malicious_url_positive_button.toString()
        // Only the positive button carries the URL bundle; the negative button gets no extras.
        positiveButton.extras = typedBundle

        // adds the positive button to the actions and starts the negative one
        val negativeButton = CallFeatureGate.addButton(
            positiveButton,
            "value",
            actions,
            "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE"
        )
        negativeButton.text = R.string.dialog_possible_malicious_url_negative_button.toString()
        // After CallFeatureGate.addButton has put in the positive button, the negative button is
        // appended, so actions holds the positive button and then the negative one.
        actions.add(negativeButton.build())

        // This dialog uses an empty options list; its choices are the two buttons, and it has both
        // a title and a message.
        val dialog = WMCDialog(
            "com.lanretix.android.cmail.CHAT_LINKIFY_ACTION_POSSIBLE_MALICIOUS_URL",
            true,
            true,
            false,
            dialogTitle,
            dialogMessage,
            false,
            actions,
            options,
            cancelButtonData,
            doNotRequestAgainData,
            null,
            null
        )

        WmcDialogHelper.showDialog(fragment, dialog)
        return true
    }
}
