/*
 * Picks icons for chatbot suggestion actions, carries those actions out from a chat screen, and
 * decides whether a suggestion is shown disabled. performChatbotAction switches on the action's
 * type code and then on a subtype (dialer, compose, map or settings type), casting the action to
 * the matching class. Each branch ends by starting an activity, showing a dialog through
 * WmcDialogHelper, or showing a toast. When the direct path can't run, the dialer and map branches
 * fall back to openUrl, which uses isIntentUnhandled before starting anything.
 * shouldDisableSuggestion gates options through hasNonZeroFlags, and the bind methods fill
 * FontTextView views on the UI thread.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.UiThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.VoiceCallActionManager
import com.lanretix.android.cmail.peers.PeerSettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.settings.Settings
import com.calmetra.wmc.uicomponents.font.FontTextView
import java.util.Date

object ChatbotMessageHelper {
    private const val TAG = "ChatbotChatMessageHelper"
    /**
     * Texts longer than this are cut in setShortenedText.
     */
    private const val CHATBOT_TRUNCATE_SIZE = 25

    /**
     * Asks the package manager whether any activity resolves the intent. With no context attached
     * it returns false, so callers go on to start the intent instead of showing their
     * unhandled-intent fallback.
     */
    @JvmStatic
    fun isIntentUnhandled(fragment: ResultForwardingFragment, intent: Intent): Boolean {
        val context = fragment.context ?: return false
        return intent.resolveActivity(context.packageManager) == null
    }

    /**
     * Resolves the theme drawable from the action type and, for dialer, compose and map actions,
     * from the subtype, after casting the action to the matching class. For example, a compose
     * action with composeType 2 gets the recorder icon, the same as composeType 1. Types 5 and 2
     * share one icon. Any unknown type or subtype reports an assertion and returns 0, the resource
     * id that means no drawable.
     */
    @DrawableRes
    @JvmStatic
    fun getChatbotActionIcon(action: ChatbotAction) = when (action.type) {
        // calendar
        0 -> AttributeManager.INSTANCE.getResourceId(R.attr.chatbotMessageActionIconCalendar)

        // dialer
        1 -> when ((action as DialerAction).dialerType) {
            0 -> AttributeManager.INSTANCE.getResourceId(R.attr.chatbotMessageActionIconCallCS)
            1 -> AttributeManager.INSTANCE.getResourceId(R.attr.chatbotMessageActionIconCallEnriched)
            2 -> AttributeManager.INSTANCE.getResourceId(R.attr.chatbotMessageActionIconCallVideoCS)
            else -> {
                UiLog.reportAssertException(
                    IllegalArgumentException("Unsupported Dialer Type value: ${action.dialerType}")
                )
                0
            }
        }

        // compose
        3 -> when ((action as SuggestionParcel).composeType) {
            0 -> AttributeManager.INSTANCE.getResourceId(R.attr.chatbotMessageActionIconMessage)
            1, 2 -> AttributeManager.INSTANCE.getResourceId(R.attr.chatbotMessageActionIconRecorder)
            else -> {
                UiLog.reportAssertException(
                    IllegalArgumentException("Unsupported Compose Type value: ${action.composeType}")
                )
                0
            }
        }

        // map
        4 -> when ((action as LocationAttachment).mapType) {
            0 -> AttributeManager.INSTANCE.getResourceId(R.attr.chatbotMessageActionIconLocationMap)
            1 -> AttributeManager.INSTANCE.getResourceId(R.attr.chatbotMessageActionIconLocationPush)
            else -> {
                UiLog.reportAssertException(
                    IllegalArgumentException("Unsupported Map Type value: ${action.mapType}")
                )
                0
            }
        }

        // url
        6 -> AttributeManager.INSTANCE.getResourceId(R.attr.chatbotMessageActionIconUrl)

        // read receipt
        5 -> AttributeManager.INSTANCE.getResourceId(R.attr.chatbotMessageActionIconDeviceInfo)

        // device info
        2 -> AttributeManager.INSTANCE.getResourceId(R.attr.chatbotMessageActionIconDeviceInfo)

        else -> {
            UiLog.reportAssertException(
                IllegalArgumentException("Unsupported Chatbot Action type: ${action.type}")
            )
            0
        }
    }

    /**
     * Returns true when the list is null or empty, or when any entry has a nonzero reasons value.
     * Masking with 0.inv() keeps every bit, and infix and binds tighter than !=, so the test is
     * reasons != 0. For example, [0, 4] gives true, [0, 0] gives false and null gives true.
     */
    @JvmStatic
    fun hasNonZeroFlags(techInfos: ArrayList<TechInfo>?) =
        ListUtils2.isNullOrEmpty(techInfos) || techInfos!!.firstOrNull { techInfo ->
            techInfo.reasons and 0.inv() != 0
        } != null

    /**
     * Runs a tapped suggestion action against the chat screen. serviceId names the chatbot for the
     * device-info and settings branches, and useServiceCode affects only the type 0 dialer path.
     * Every branch casts the action according to its type code, so a type that disagrees with the
     * action's class throws ClassCastException.
     */
    @UiThread
    @JvmStatic
    fun performChatbotAction(
        chatFragment: BaseChatFragment,
        serviceId: String,
        action: ChatbotAction,
        useServiceCode: Boolean) {
        when (action.type) {
            // url
            6 -> {
                action as UrlSuggestion
                UiLog.debug(
                    TAG,
                    "triggerUrlEvent",
                    "Triggering URL event. URL=${action.identifier}"
                )
                if (action.identifier.isEmpty()) {
                    val intent = TypingNotificationHelper.getSharedInstance().createWebViewIntent(
                        chatFragment.requireContext(),
                        action.identifier,
                        true,
                        null)
                    intent.putExtra(
                        "com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_TOOLBAR_TITLE",
                        action.displayText)
                    chatFragment.startActivity(intent)
                } else {
                    // A non-empty identifier is parsed so that its displayMode query parameter can
                    // choose how the link opens.
                    val url = Uri.parse(action.identifier)
                    val mode = url.getQueryParameter("displayMode")
                    UiLog.debug(
                        TAG,
                        "triggerUrlEvent",
                        "Display Mode=$mode | Application=${action.mode}"
                    )
                    // A custom tab is used only when all three conditions hold: displayMode is not
                    // "external", the URL is not one of the app's own deep links, and action.mode
                    // is nonzero. For example, displayMode=external always takes the else branch
                    // and opens a plain view intent.
                    if ("external" != mode &&
                        !AppUtils.isOwnDeepLinking(url) &&
                        action.mode != 0
                    ) {
                        chatFragment.linkHandler.fallbackDisplay.displayMode = "customTab"
                        chatFragment.linkHandler.openUrl(chatFragment.requireContext(), action.identifier)
                    } else {
                        val intent = TypingNotificationHelper.getSharedInstance().createViewIntent(url)
                        AppUtils.safeStartActivity(chatFragment, intent)
                    }
                }
            }

            // calendar
            0 -> {
                action as CalendarAction
                // When the parser returns null for either date, the current time is used instead,
                // so neither value is null afterwards.
                var calendarBeginDate = AppUtils.parseISO8601Date(action.startDate)
                if (calendarBeginDate == null) {
                    calendarBeginDate = Date()
                }
                var calendarEndDate = AppUtils.parseISO8601Date(action.endDate)
                if (calendarEndDate == null) {
                    calendarEndDate = Date()
                }

                UiLog.debug(
                    TAG,
                    "triggerCalendarEvent",
                    "start date: $calendarBeginDate; end date: $calendarEndDate"
                )

                val title = DateFormatter.formatDate(chatFragment.context, calendarBeginDate)
                // This one bundle, which carries the calendar action, is attached as extras to
                // both the create-event and the show-in-calendar options.
                val params = TypedBundle(Bundle())
                params.putParcelable(
                    "com.lanretix.android.cmail.CHATBOT_CALENDAR_ACTION",
                    action
                )
                val customChooserParams = TypedBundle(Bundle())
                val customChooserResultExtras = TypedBundle(Bundle())
                val buttons = ArrayList<WmcDialogAction>()
                val options = ArrayList<ChatOption>()
                val createEvent = OverlaySheetBuilder("com.lanretix.android.cmail.CALENDAR_CREATE_AN_EVENT")
                createEvent.title = R.string.calendar_event_create_an_event.toString()
                createEvent.extras = params
                options.add(createEvent.build())
                val showInCalendar = OverlaySheetBuilder("com.lanretix.android.cmail.CALENDAR_SHOW_IN_CALENDAR")
                showInCalendar.title = R.string.calendar_event_show_in_calendar.toString()
                showInCalendar.extras = params
                options.add(showInCalendar.build())

                // The dialog offers the two calendar options as a chooser and has no buttons,
                // because the buttons list stays empty.
                val wmcDialog = WMCDialog(
                    "com.lanretix.android.cmail.CHATBOT_CALENDAR_ACTION",
                    true,
                    true,
                    false,
                    title,
                    "",
                    false,
                    buttons,
                    options,
                    customChooserParams,
                    customChooserResultExtras,
                    null,
                    null
                )
                WmcDialogHelper.showDialog(chatFragment, wmcDialog)
            }

            // dialer
            1 -> {
                val dialerAction = action as DialerAction
                // The number is normalized before it is validated. An invalid result opens the
                // action's fallback URL instead of placing a call.
                val normalizedNumber = TextNormalizer.normalize(1, dialerAction.number)
                if (ChatbotsUtils.isInvalidChatbotUri(normalizedNumber)) {
                    openUrl(chatFragment, dialerAction.fallbackUrl)
                    return
                }
                val uriBuilder = COMLibApp.uri().builder(normalizedNumber)
                // Dialer type 0 places a call only when a call plan exists. Types 1 and 2 build
                // the URI but always open the fallback URL, and any other type does nothing.
                when (dialerAction.dialerType) {
                    0 -> {
                        val uri = uriBuilder.build()
                        VoiceCallActionManager.getVoiceCallActionOption(uri)
                        UiLog.debug(
                            TAG,
                            "startVoiceCallAction",
                            "Voip call is not available or not the default on config. Starting CS call if possible."
                        )
                        // Without a call plan no call is attempted, and the fallback URL opens
                        // instead.
                        if (!ServiceFeatures.hasCallPlanAvailable()) {
                            UiLog.debug(
                                TAG,
                                "startVoiceCSCallAction",
                                "CS call not available."
                            )
                            openUrl(chatFragment, dialerAction.fallbackUrl)
                            return
                        }
                        // With useServiceCode the service-code parameter is added to the URI
                        // before the call starts; otherwise the plain URI is used.
                        chatFragment.startVoiceCall(
                            if (useServiceCode) URI.Builder.setServiceCodeParameter(uri, "31") else uri,
                            null,
                            false)
                    }

                    1 -> {
                        uriBuilder.build()
                        // the result is not used; enriched calls always fall back to the URL
                        ServiceFeatures.isEnrichedCallAvailable()
                        UiLog.debug(
                            TAG,
                            "startEnrichedCallAction",
                            "Enriched call is not available."
                        )
                        openUrl(chatFragment, dialerAction.fallbackUrl)
                    }

                    2 -> {
                        uriBuilder.build()
                        openUrl(chatFragment, dialerAction.fallbackUrl)
                    }
                }
            }

            // device info
            2 -> {
                // Builds a dialog with positive and negative buttons whose message is formatted
                // with the name of the chatbot returned by getChatbotById.
                val chatbot = ChatbotsUtils.getChatbotById(serviceId, false)
                val chatbotName = arrayOf(chatbot.name)
                val params = TypedBundle(Bundle())
                val customChooserParams = TypedBundle(Bundle())
                val buttons = ArrayList<WmcDialogAction>()
                val options = ArrayList<ChatOption>()
                val title = R.string.chatbot_allow_acces_device_model_dialog_title.toString()
                val message = chatFragment.getString(
                    R.string.chatbot_allow_acces_device_model_dialog_message,
                    *chatbotName)
                // addButton receives the positive button and the buttons list and returns the
                // builder used for the NEGATIVE button. Only that returned button is labelled and
                // added here.
                var button = ContentBuilder.createButton(
                    message,
                    "value",
                    "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                button.text = R.string.dialog_allow.toString()
                button = CallFeatureGate.addButton(
                    button,
                    "value",
                    buttons,
                    "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                button.text = R.string.dialog_deny.toString()
                buttons.add(button.build())

                val wmcDialog = WMCDialog(
                    "com.lanretix.android.cmail.CHATBOT_DEVICE_MODEL",
                    true,
                    true,
                    false,
                    title,
                    message,
                    false,
                    buttons,
                    options,
                    params,
                    customChooserParams,
                    null,
                    null)
                WmcDialogHelper.showDialog(chatFragment, wmcDialog)
            }

            // compose
            3 -> {
                val intent: Intent?
                val composeAction = action as SuggestionParcel
                // The compose text is normalized and validated as a number. An invalid one shows a
                // toast, and nothing is started.
                val normalizedNumber = TextNormalizer.normalize(1, composeAction.text)
                if (ChatbotsUtils.isInvalidChatbotUri(normalizedNumber)) {
                    Toast.makeText(
                        chatFragment.context,
                        R.string.contacts_invalid_phone_number_action_cannot_be_started,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                val uriBuilder = COMLibApp.uri().builder(normalizedNumber)
                // Compose type 0 opens a chatbot response intent prefilled with the action's
                // detail, type 1 opens a chat that requests an audio-file share action, type 2
                // opens the camera for video directly, and any other value does nothing.
                when (composeAction.composeType) {
                    0 -> {
                        intent = TypingNotificationHelper.getSharedInstance()
                            .createChatbotResponseIntent(
                                chatFragment.context,
                                uriBuilder.build(),
                                composeAction.detail,
                                false,
                                false)
                    }

                    1 -> {
                        intent = TypingNotificationHelper.getSharedInstance().createSmartChatIntent(
                            chatFragment.context,
                            uriBuilder.build())
                        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_OPEN_SHARE_ACTION", "AUDIO_FILE")
                    }

                    2 -> {
                        chatFragment.openCamera(
                            uriBuilder.build(),
                            "com.lanretix.android.cmail.intent.extra.CAMERA_VIDEO")
                        // The camera branch opens its own screen, so intent stays null and the
                        // startActivity call below is skipped.
                        intent = null
                    }

                    else -> {
                        intent = null
                    }
                }

                if (intent != null) {
                    chatFragment.startActivity(intent)
                }
            }

            // map
            4 -> {
                val mapAction = action as LocationAttachment
                val intent: Intent
                when (mapAction.mapType) {
                    1 -> {
                        // Map type 1 builds a location intent for this conversation's id and
                        // starts it for result with request code 14, so the result comes back
                        // through the fragment's onActivityResult. If no activity resolves the
                        // intent, an error toast is shown instead.
                        val threadUri = chatFragment.chatUri
                        intent = TypingNotificationHelper.getSharedInstance().createLocationIntent(
                            chatFragment.requireContext(),
                            ConversationIdMapper.toConversationId(threadUri))
                        if (isIntentUnhandled(chatFragment, intent)) {
                            Toast.makeText(
                                chatFragment.context,
                                R.string.error_code_error,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            chatFragment.startActivityForResult(intent, 14)
                        }
                        return
                    }

                    0 -> {
                        // Map type 0 prefers the address and falls back to coordinates only when
                        // the address is empty. In that case latitude and longitude must both be
                        // present, or an unsupported-action toast ends the call.
                        if (TextUtils.isEmpty(mapAction.address)) {
                            if (mapAction.latitude == null || mapAction.longitude == null) {
                                Toast.makeText(
                                    chatFragment.context,
                                    R.string.error_not_supported_action,
                                    Toast.LENGTH_SHORT
                                ).show()
                                return
                            }
                            val mapLabel = mapAction.name
                            val latitude = mapAction.latitude
                            val longitude = mapAction.longitude
                            // Builds a geo URI centered at 0,0 whose q parameter carries the
                            // coordinates and the encoded name in parentheses. For example,
                            // latitude 48.1, longitude 11.5 and the name Cafe give
                            // geo:0,0?q=48.1,11.5(Cafe).
                            val uri = Uri.parse(
                                "geo:0" +
                                            "," + "0" +
                                            "?q=" +
                                            latitude +
                                            "," +
                                            longitude +
                                            "(" +
                                            Uri.encode(mapLabel) +
                                            ")")
                            intent = Intent(Intent.ACTION_VIEW, uri)
                            // The intent is pinned to one maps package, so devices without that
                            // package fail the check below and go to the action's URL.
                            intent.setPackage("com.google.android.apps.maps")
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        } else {
                            val mapQuery = mapAction.address
                            // The address is URI-encoded into q, so 1 Main St becomes
                            // geo:0,0?q=1%20Main%20St.
                            val uri = Uri.parse(
                                "geo:0" +
                                            "," + "0" +
                                            "?q=" + Uri.encode(mapQuery))
                            intent = Intent(Intent.ACTION_VIEW, uri)
                            intent.setPackage("com.google.android.apps.maps")
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }

                        // When no activity handles the geo intent, the action's url opens instead,
                        // and openUrl shows a toast if that url is empty.
                        if (isIntentUnhandled(chatFragment, intent)) {
                            openUrl(chatFragment, mapAction.url)
                            return
                        }
                        chatFragment.startActivity(intent)
                    }

                    else -> {
                        return
                    }
                }
            }

            // read receipt
            5 -> when ((action as SettingsAction).settingsType) {
                // Settings type 0 shows the share-identity dialog for this chatbot, type 1 turns
                // on read notifications for the chatbot's conversation, and any other value does
                // nothing.
                0 -> {
                    ChatbotsUtils.showShareIdentityDialog(
                        chatFragment.context,
                        chatFragment,
                        ChatbotsUtils.getChatbotDisplayName(serviceId))
                }

                1 -> {
                    // If toConversationId returns null, the !! throws NullPointerException before
                    // any setting is stored.
                    val uri = ChatbotUriConverter.serviceIdToUri(serviceId)
                    (PeerSettingsManager.getInstance() as PeerSettingsManagerImpl).putBoolean(
                        ConversationIdMapper.toConversationId(uri)!!,
                        "chatbot_send_read_notification",
                        true)
                    // After the per-conversation flag is stored, listeners are notified of the
                    // display-notification setting change for this URI.
                    COMLibApp.getAppSettings().notifySettingChanged(
                        Settings.APPSETTINGS_SENDIMDISPLAYNOTIFICATIONENABLED,
                        uri,
                        true)
                }

                else -> {
                    return
                }
            }
            else -> {
                // no op
            }
        }
    }

    /**
     * Text of up to 25 characters is shown unchanged. Longer text is cut to its first 24
     * characters with no ellipsis, so a 30-character name shows 24 characters and a 25-character
     * name shows all 25.
     */
    @UiThread
    @JvmStatic
    fun setShortenedText(view: FontTextView, text: String) {
        if (text.length <= CHATBOT_TRUNCATE_SIZE) {
            view.text = text
        } else {
            view.text = text.substring(0, CHATBOT_TRUNCATE_SIZE - 1)
        }
    }

    /**
     * The header text is the chatbot's name. If the name is empty, it is the user part of the URI
     * derived from the service id, or an empty string if no URI results. The icon goes on the
     * left, and a verified badge goes on the right only when isVerifiedActive is true.
     */
    @UiThread
    @JvmStatic
    fun bindStoreHeader(view: FontTextView, chatbot: Chatbot, @DrawableRes iconRes: Int) {
        val text = when {
            chatbot != null && !TextUtils.isEmpty(chatbot.name) -> chatbot.name
            else -> {
                val uri = if (chatbot != null)
                    ChatbotUriConverter.serviceIdToUri(chatbot.serviceId)
                else null
                if (uri != null) {
                    UriUtils.getUserPart(uri)
                } else ""
            }
        }
        view.text = text

        view.setCompoundDrawablesWithIntrinsicBounds(
            iconRes,
            0,
            if (chatbot.isVerifiedActive()) AttributeManager.INSTANCE.getResourceId(R.attr.chatbotStoreVerifiedIcon) else 0,
            0)
    }

    /**
     * Hides the view when there is no subscribers text or the chatbot is authorized, and otherwise
     * shows the subscribers text. Both branches set visibility, so the result does not depend on
     * the view's previous state.
     */
    @UiThread
    @JvmStatic
    fun bindStoreDescription(view: FontTextView, chatbot: Chatbot) = when {
        TextUtils.isEmpty(chatbot.subscribers) ||
                ChatbotsUtils.isAuthorizedChatbot(chatbot) -> view.visibility = View.GONE
        else -> {
            view.text = chatbot.subscribers
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true when the fragment is null or not alive, or when the chat is in neither normal
     * nor unhide mode. Otherwise it checks techs: selectedCount 3 uses the group chat's techs, 1
     * uses the techs for sending to uri, and any other value reports an assertion and is treated
     * as true. The option's mode matters only when that result is true; otherwise the suggestion
     * stays enabled.
     */
    @JvmStatic
    fun shouldDisableSuggestion(chatFragment: BaseChatFragment?, uri: URI, option: ChatbotOption): Boolean {
        if (chatFragment == null || !FragmentUtils.isFragmentAlive(chatFragment)) {
            UiLog.debug(
                TAG,
                "shouldDisableSuggestionForChat",
                "Should disable. Chat fragment is not available")
            return true
        }
        if (!chatFragment.isNormalMode && !chatFragment.isUnhideMode) {
            UiLog.debug(
                TAG,
                "shouldDisableSuggestionForChat",
                "Should disable. Chat mode is READ_ONLY or SPAM")
            return true
        }

        // selectedCount 3 requires the fragment to be a GroupChatFragment, or the cast throws.
        val isBotShouldBeRegisteredForAction = when (chatFragment.selectedCount) {
            3 -> hasNonZeroFlags(TechUtils.getTechsForGroupChat((chatFragment as GroupChatFragment).groupChatInfo))

            1 -> hasNonZeroFlags(TechUtils.getTechsForSend(uri, false))

            else -> {
                UiLog.reportAssertException(RuntimeException("No chatbot suggestions for ${chatFragment.selectedCount}"))
                true
            }
        }

        if (isBotShouldBeRegisteredForAction) {
            // Mode 0 replies are disabled. For mode 1 actions, map type 0 stays enabled; map type
            // 1, unknown map types, and action types 5 and 2 are disabled; all other types stay
            // enabled. Any other mode falls through to return false, and a mode 1 URL action (type
            // 6) also returns false.
            when (option.mode) {
                0 -> {
                    UiLog.debug(
                        TAG,
                        "shouldDisableSuggestionForChat",
                        "Should disable. No tech for sending replies.")
                    return true
                }

                1 -> when ((option as ChatbotAction).type) {
                    // map
                    4 -> when ((option as LocationAttachment).mapType) {
                        0 -> return false

                        1 -> {
                            UiLog.debug(
                                TAG,
                                "shouldDisableSuggestionForChat",
                                "Should disable. No tech for sending locations.")
                            return true
                        }

                        else -> return true
                    }

                    // read receipt, device info
                    5, 2 -> return true

                    else -> return false
                }

                else -> {
                    //  no op
                }
            }
        }
        return false
    }

    /**
     * Opens url with an ACTION_VIEW intent. A null or empty url, or one that no activity resolves,
     * shows the generic error toast instead. The dialer and map actions use this as their
     * fallback.
     */
    @UiThread
    @JvmStatic
    fun openUrl(fragment: ResultForwardingFragment, url: String?) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(fragment.context, R.string.error_code_error, Toast.LENGTH_SHORT).show()
        } else {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.action = Intent.ACTION_VIEW

            if (isIntentUnhandled(fragment, intent)) {
                Toast.makeText(fragment.context, R.string.error_code_error, Toast.LENGTH_SHORT).show()
            } else {
                fragment.startActivity(intent)
            }
        }
    }
}
