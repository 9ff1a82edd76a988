/*
 * Collects helpers for chatbots: finding a Chatbot by service id, URI, conversation or typed
 * address; building titles, handles and display names; deciding whether an action or a
 * conversation may be used; showing dialogs; and sending action or reply responses. Most lookups
 * first turn a URI into a service id with ChatbotUriConverter and then ask the chatbot API held by
 * the manager. The same service id links the blacklist, capability, authorization and
 * anonymization checks. isChatbotInteractionDisabled runs its checks in a fixed order, and the
 * action-level check defers to it. Each send goes through sendMessageInternal, which chooses the
 * group chat or one-to-one API from the destination.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.UiThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.locale.LocaleManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.ReplyMessage
import com.dortatra.wcl.URI
import com.dortatra.wcl.URIUtils
import com.dortatra.wcl.api.ConversationAPI
import java.util.Collections
import java.util.Locale

/**
 * Helpers for chatbot lookup, display names, action and interaction checks, dialogs and sending
 * responses. Every store and anonymization lookup casts ChatbotsManager.getInstance() to
 * ChatbotsManagerImpl, so a different manager implementation throws ClassCastException here.
 */
object ChatbotsUtils {
    /**
     * Log tag used by most calls here; some log calls pass literal class or method names instead.
     */
    private const val TAG = "ChatbotsUtils"

    /**
     * Takes the title of the first card of the cached general card, then its subtitle, then the
     * localized default text. TextUtils.isEmpty treats null and empty alike, so a null title also
     * falls through to the subtitle.
     */
    @JvmStatic
    fun getGeneralCardMessage(cardMessageId: String): String {
        // Reads only the first card of the cached general card. An empty card list throws instead
        // of falling back to the default text.
        var text = ChatbotChatMessageCache.getInstance().getGeneralCard(cardMessageId).cards.get(0).title
        if (!TextUtils.isEmpty(text)) {
            // The not-null assertion runs only after the emptiness check has passed, so it cannot
            // throw here.
            return text!!
        }
        // The general card is read from the cache a second time instead of reusing the first
        // lookup.
        text = ChatbotChatMessageCache.getInstance().getGeneralCard(cardMessageId).cards.get(0).subtitle
        return if (!TextUtils.isEmpty(text)) {
            text!!
        } else {
            WmcApplication.instance.resources.getString(R.string.chatbot_general_card_message)
        }
    }

    /**
     * Reads the search languages stored as JSON under the chatbots_search_languages preference. A
     * missing or empty preference returns a new empty list without calling Gson.
     */
    @JvmStatic
    fun getSearchLanguages(): List<LanguageItem> {
        val jsonLanguages = PreferencesManager.getInstance(false).getString("chatbots_search_languages", "")
        if (TextUtils.isEmpty(jsonLanguages)) {
            return ArrayList(0)
        }
        // Parses the stored JSON as a list of LanguageItem. A parsed result that is null or empty
        // is turned into a new empty list, so callers never receive null.
        val languageInfos = Gson().fromJson<List<LanguageItem>>(jsonLanguages, object : TypeToken<ArrayList<LanguageItem>>() {}.type)
        return if (ListUtils2.isNullOrEmpty(languageInfos)) ArrayList(0) else languageInfos
    }

    /**
     * Compares the language code of the device locale with the one stored under
     * chatbot_current_locale. A change is reported once, because the new code is stored before
     * returning true, so a second call with the same locale returns false. Only the language is
     * compared: a switch from en_US to en_GB counts as no change. The first call, with nothing
     * stored, only records the language and returns false.
     */
    @JvmStatic
    fun hasLocaleChanged(): Boolean {
        var deviceLocale: Locale?
        try {
            deviceLocale = DeviceUtils.systemLocale
        } catch (e: Exception) {
            UiLog.warn("DeviceUtils", "getDeviceLocaleSafely", "Error retrieving current locale: $e")
            deviceLocale = null
        }
        if (deviceLocale == null) {
            return false
        }
        val oldLocale = PreferencesManager.getDefault().getString("chatbot_current_locale", "")
        // An empty stored value means no language has been recorded yet, so this call only seeds
        // it.
        if (oldLocale.isEmpty()) {
            val language = deviceLocale.language
            PreferencesManager.getDefault().putString("chatbot_current_locale", language)
            return false
        }
        val newLocale = deviceLocale.language
        if (oldLocale == newLocale) {
            UiLog.debug(TAG, "hasLocaleChanged", "locale didn't change")
            return false
        } else {
            // The new language is saved before true is returned. Callers must act on this result,
            // because the next call already sees the new value and returns false.
            PreferencesManager.getDefault().putString("chatbot_current_locale", newLocale)
            HistoryFragmentHelper.appendAndLog(
                StringBuilder("new locale (").append(newLocale).append(") is different from old ("),
                oldLocale, ")", TAG, "hasLocaleChanged"
            )
            return true
        }
    }

    /**
     * Prefers the short message, then the nickname, and returns an empty string when both are null
     * or empty. For example, an empty short message and the nickname Weather give Weather.
     */
    @JvmStatic
    fun getChatbotTitle(chatbot: Chatbot): String {
        return if (!TextUtils.isEmpty(chatbot.getShortMessage())) {
            chatbot.getShortMessage()!!
        } else {
            if (!TextUtils.isEmpty(chatbot.getNickname())) {
                chatbot.getNickname()!!
            } else ""
        }
    }

    /**
     * Adds " - " and the localized anonymous suffix only when isAnonymousChatbot holds for the
     * bot's service id, meaning anonymization mode 1. For example, the title Weather becomes
     * Weather followed by " - " and the suffix text.
     */
    @JvmStatic
    fun getChatbotTitleWithSuffix(context: Context, chatbot: Chatbot): String {
        return if (this.isAnonymousChatbot(chatbot.getServiceId())) {
            "" + this.getChatbotTitle(chatbot) + " - " + context.getString(R.string.chatbot_anonymous_suffix)
        } else {
            "" + this.getChatbotTitle(chatbot)
        }
    }

    /**
     * A null conversation id is looked up with an empty service id. Otherwise
     * ChatbotUriConverter.getFallbackServiceId turns the id string into a service id. The lookup
     * never asks the API to create a chatbot.
     */
    @JvmStatic
    fun getChatbotForConversation(id: ConversationId?): Chatbot {
        val serviceId: String
        if (id == null) {
            serviceId = ""
        } else {
            serviceId = ChatbotUriConverter.getFallbackServiceId(id.id)
        }
        return this.getChatbotById(serviceId, false)
    }

    /**
     * Uses the chatbot's name when it is not empty. Otherwise it uses the user part of the URI
     * built from the bot's service id, and an empty string when no URI can be built.
     */
    @JvmStatic
    fun getChatbotDisplayName(serviceId: String): String {
        val cb = this.getChatbotById(serviceId, false)
        if (cb != null && !TextUtils.isEmpty(cb.getName())) {
            return cb.getName()
        } else {
            var address: URI? = null
            if (cb != null) {
                address = ChatbotUriConverter.serviceIdToUri(cb.getServiceId())
            }

            var name = ""
            if (address != null) {
                name = UriUtils.getUserPart(address)
            }
            return name
        }
    }

    /**
     * A null contact becomes an empty service id before the lookup; createIfNotExists is passed to
     * the chatbot API unchanged.
     */
    @JvmStatic
    fun getChatbot(contact: URI?, createIfNotExists: Boolean): Chatbot {
        var serviceId = ""
        if (contact != null) {
            serviceId = ChatbotUriConverter.uriToServiceId(contact)
        }

        return this.getChatbotById(serviceId, createIfNotExists)
    }

    /** The chatbots of [uris] that the lookup finds; uris without a chatbot are left out. */
    @JvmStatic
    fun findBots(uris: List<URI>, createIfNotExists: Boolean): List<Chatbot> {
        val bots = ArrayList<Chatbot>()
        for (uri in uris) {
            val chatbot: Chatbot? = getChatbot(uri, createIfNotExists)
            if (chatbot != null) {
                bots.add(chatbot)
            }
        }
        return bots
    }

    @JvmStatic
    fun getUsernameHandle(serviceId: String): String {
        val chatbotUri: URI? = ChatbotUriConverter.serviceIdToUri(serviceId)
        var name = serviceId

        if (chatbotUri != null) {
            name = chatbotUri.getUsername()
        }

        return MessageFormatter2.concat("@", name)
    }

    @JvmStatic
    fun getChatbotNameOrAddress(chatbot: Chatbot): String {
        if (TextUtils.isEmpty(chatbot.getNickname())) {
            return getUsernameHandle(chatbot.getServiceId())
        }
        return chatbot.getNickname()!!
    }

    /**
     * Every chatbot lookup by id in this object ends here. Both arguments go straight to the
     * chatbot API, so how an unknown or null id is handled depends on that API.
     */
    @JvmStatic
    fun getChatbotById(serviceId: String?, createIfNotExists: Boolean): Chatbot {
        return (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.getChatbot(serviceId, createIfNotExists)
    }

    /**
     * Scans the cached chatbots in order and returns the first one that matches the trimmed
     * address in any of these ways: name or nickname equal ignoring case, phone number, or email
     * address equal ignoring case. Returns null when nothing is cached or nothing matches. The
     * tests run bot by bot, so an earlier bot that matches by email wins over a later bot that
     * matches by name.
     */
    @JvmStatic
    fun findChatbotByAddress(address: String): Chatbot? {
        val chatbots = (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.getChatbots()
        if (chatbots.isEmpty()) {
            return null
        } else {
            // The address is trimmed once, and the trimmed string is used in every comparison
            // below.
            val trimmed = DisplayUtils.trimWhitespace(address)
            for (chatbot in chatbots) {
                if (trimmed.equals(chatbot.getName(), ignoreCase = true)) {
                    return chatbot
                }

                if (trimmed.equals(chatbot.getNickname(), ignoreCase = true)) {
                    return chatbot
                }

                var matchesNumber = false

                val chatbotNumber = chatbot.getPhoneNumber()

                // Bots without a phone number skip the number test. An exact match against the
                // stored number is tried first. Otherwise the address is normalized and converted
                // to international format before comparing, so a number typed in local form can
                // still match a bot stored in international form.
                if (chatbotNumber != null) {
                    if (trimmed == chatbotNumber) {
                        matchesNumber = true
                    } else {
                        val number = ContactUtils2.normalizeNumber(trimmed)
                        matchesNumber = PhoneNumberHelperHolder.getPhoneNumberHelper().toInternationalFormat(number) == chatbotNumber
                    }
                }

                if (matchesNumber) {
                    return chatbot
                }

                if (trimmed.equals(chatbot.getEmailAddress(), ignoreCase = true)) {
                    return chatbot
                }
            }

            return null
        }
    }

    /**
     * Turns a subscription state into a log label. Unknown values come out as their decimal
     * number, so 7 gives "7".
     */
    @JvmStatic
    fun subscriptionStateToString(subscriptionState: Int): String {
        return when (subscriptionState) {
            -1 -> "NONE"
            0 -> "SUBSCRIBED"
            1 -> "SUBSCRIBING"
            2 -> "UNSUBSCRIBED"
            3 -> "UNSUBSCRIBING"
            else -> subscriptionState.toString()
        }
    }

    /**
     * Casts the action to the class that matches its type and returns the value it carries: the
     * calendar title for type 0, the dialer number for 1, the location address for 4. Types 2, 3,
     * 5 and 6 give null. An unknown type is reported as an assertion and also gives null.
     */
    @JvmStatic
    fun getActionValue(action: ChatbotAction): String? {
        return when (action.getType()) {
            0 -> (action as CalendarAction).getTitle()
            1 -> (action as DialerAction).getNumber()
            2 -> null
            3 -> null
            4 -> (action as LocationAttachment).getAddress()
            5 -> null
            6 -> null
            else -> {
                UiLog.reportAssertException(IllegalArgumentException(StringFormatter.format(action.getType(), "Unsupported Action type value: ")))
                null
            }
        }
    }

    /**
     * Types 2 and 5 always need a capability check, and types 0, 1, 3 and 6 never do. A location
     * action needs one only when its map type is 1. Any unknown type returns true, so it is
     * checked.
     */
    @JvmStatic
    fun needsCapabilityCheck(action: ChatbotAction): Boolean {
        return when (action.getType()) {
            0, 1 -> false
            2 -> true
            3 -> false
            4 -> (action as LocationAttachment).getMapType() == 1
            5 -> true
            6 -> false
            else -> true
        }
    }

    /**
     * Java callers see this method as verifyDialerActionCapabilities. Every known type other than
     * the dialer returns true without checking anything. For a dialer action, the number is
     * normalized and turned into a phone URI. If no capabilities are cached for it, a fetch is
     * started with listener and false is returned, so the caller gets the outcome through
     * listener. With cached capabilities, only dialer type 0 can give true, and only when a call
     * plan is available; types 1 and 2 give false. Unknown action types are reported and give
     * false.
     */
    @JvmStatic
    @JvmName("verifyDialerActionCapabilities")
    fun needsDialerCapability(action: ChatbotAction, listener: ExtendedCallback): Boolean {
        return when (action.getType()) {
            0, 2, 3, 4, 5, 6 -> true
            1 -> {
                val dialerAction = action as DialerAction
                // getNumber() is asserted non-null, so a dialer action without a number throws
                // here.
                val normalizedPhoneNumber = TextNormalizer.normalize(1, dialerAction.getNumber()!!)
                val actionUri = UriUtils.makePhoneNumberURI(normalizedPhoneNumber)
                var isCapable = false

                // A number that cannot form a URI is only logged, and the method returns false.
                if (actionUri == null) {
                    LogHelper.debug("URI created from dialer action phoneNumber=[", normalizedPhoneNumber, "] is null.", "ChatbotsUtils", "verifyDialerActionCapabilities")
                } else if (CapabilitiesManager.getInstance().getCapabilities(actionUri) == null) {
                    if (CapabilitiesManager.getInstance().getCapabilities(actionUri) != null) {
                        ModeCheck.logUri("Already fetched capabilities for actionUri=", actionUri, "ChatbotsUtils", "verifyDialerActionCapabilities")
                    } else {
                        UiLog.debug("ChatbotsUtils", "verifyDialerActionCapabilities", "Retrieved null capabilities for actionUri=$actionUri. Fetching capabilities...")
                        // The fetch result reaches the caller only through listener; this call
                        // still returns false.
                        CapabilitiesManager.getInstance().fetchCapabilitiesForSubscriber(actionUri, listener)
                    }
                } else {
                    UiLog.debug("ChatbotsUtils", "verifyDialerActionCapabilities", "Received capabilities for actionUri=$actionUri")
                    val dialerType = dialerAction.getDialerType()
                    if (dialerType != 0) {
                        if (dialerType != 1) {
                            if (dialerType != 2) {
                                UiLog.reportAssertException(IllegalArgumentException(StringFormatter.format(dialerType, "Unsupported DialerType value: ")))
                            } else {
                                Collections.singletonList(actionUri)
                            }
                        } else {
                            Collections.singletonList(actionUri)
                            ServiceFeatures.disableComposerAuth()
                        }
                    } else {
                        // This is the only branch that can set isCapable to true.
                        isCapable = ServiceFeatures.hasCallPlanAvailable()
                    }
                    // The name computed here only feeds the debug log below; it does not change
                    // the result.
                    val dialerTypeName = when (dialerType) {
                        0 -> "VOICE_CALL"
                        1 -> "ENRICHED_CALL"
                        2 -> "VIDEO_CALL"
                        else -> {
                            UiLog.reportAssertException(IllegalArgumentException(StringFormatter.format(dialerType, "Unsupported DialerType value: ")))
                            dialerType.toString()
                        }
                    }
                    UiLog.debug("ChatbotsUtils", "verifyDialerActionCapabilities", "ActionUri=$actionUri $dialerTypeName capability is $isCapable")
                }
                isCapable
            }
            else -> {
                UiLog.reportAssertException(IllegalArgumentException(StringFormatter.format(action.getType(), "Unsupported Action type value: ")))
                false
            }
        }
    }

    /**
     * With chatbot messaging turned off, every action is disabled. Otherwise action types 0 to 4
     * and 6 defer to isChatbotInteractionDisabled for the contact. A settings action (type 5) with
     * settings type 0 is disabled exactly when the bot is not anonymous; subscription,
     * authorization and blacklist are not consulted for it. Other settings types defer to
     * isChatbotInteractionDisabled. Unknown action types are reported and treated as enabled.
     */
    @JvmStatic
    fun isChatbotActionInteractionDisabled(contact: URI, action: ChatbotAction): Boolean {
        if (!ServiceFeatures.isChatbotMsgTechEnabled()) {
            UiLog.trace(TAG, "isChatbotInteractionDisable", "Chatbot manager is not enable")
            return true
        } else {
            return when (action.getType()) {
                0, 1, 2, 3, 4, 6 -> this.isChatbotInteractionDisabled(contact)
                5 -> {
                    val authAction = action as SettingsAction

                    if (authAction.getSettingsType() == 0) {
                        val serviceId = ChatbotUriConverter.uriToServiceId(contact)
                        !isAnonymousChatbot(serviceId)
                    } else {
                        this.isChatbotInteractionDisabled(contact)
                    }
                }
                else -> {
                    UiLog.reportAssertException(
                        IllegalStateException("isChatbotInteractionDisable. Invalid ChatbotActionBase action type: ${action.getType()}")
                    )
                    false
                }
            }
        }
    }

    /**
     * Invalid when the address is null or ContactUtils2.isValidNumber rejects it. Otherwise the
     * address is invalid only when the URI builder reports it as not valid.
     */
    @JvmStatic
    fun isInvalidChatbotUri(address: String?): Boolean {
        if (address != null && ContactUtils2.isValidNumber(address)) {
            val uriBuilder = COMLibApp.uri().builder(address)
            return !uriBuilder.isValid()
        } else {
            return true
        }
    }

    /**
     * Restricted when the bot accepts operator messaging but no subscribers, or when its URI
     * belongs to an operator account. A bot whose service id gives no URI is then unrestricted.
     */
    @JvmStatic
    fun isRestrictedChatbot(chatbot: Chatbot): Boolean {
        if (!chatbot.isAllowSubscribers() && chatbot.isAllowOperatorMessaging()) {
            return true
        } else {
            val chatbotUri = ChatbotUriConverter.serviceIdToUri(chatbot.getServiceId())
            return if (chatbotUri == null) {
                false
            } else {
                ChatAccountsManager.isOperatorAccount(chatbotUri)
            }
        }
    }

    /**
     * Operator and authorized bots have no subscription step (getSubscribeState reports them as
     * subscribed and isChatbotInteractionDisabled lets them through), so their conversation input
     * is used as a subscribed one.
     */
    @JvmStatic
    fun isSubscriptionSkipped(chatbot: Chatbot?): Boolean {
        // A null chatbot never skips subscription.
        return chatbot != null && this.isAuthorizedChatbot(chatbot)
    }

    /**
     * Asks the chatbot's information again, bypassing the cache. The answer reaches the screens
     * through the chatbot change listeners (ChatbotApi notifies them when the bot changed).
     */
    @JvmStatic
    fun refreshChatbot(serviceId: String, userRequest: Boolean) {
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.requestChatbot(
            serviceId, true, userRequest,
            object : PendingChatbotCallback {
                // A failed refresh is only logged; nothing is retried and the caller is not told.
                override fun onGetChatbotInformationFailed(serviceId: String, errorCode: Int) {
                    UiLog.warn(TAG, "refreshChatbot", "Chatbot refresh failed. serviceId: $serviceId error: $errorCode")
                }

                override fun onGetChatbotInformationSuccess(chatbot: Chatbot) {
                    UiLog.debug(TAG, "refreshChatbot", "Chatbot refreshed. serviceId: " + chatbot.getServiceId())
                }
            })
    }

    /**
     * Any restricted bot counts as authorized, and so does a bot that allows neither subscribers
     * nor operator messaging. Only an unrestricted bot that allows one of them depends on its
     * account. For example, a bot with allowSubscribers true and no operator URI is authorized
     * only if ChatAccountsManager.isAuthorizedAccount accepts its URI, and is not authorized when
     * no URI can be built.
     */
    @JvmStatic
    fun isAuthorizedChatbot(chatbot: Chatbot): Boolean {
        if (!this.isRestrictedChatbot(chatbot) && (chatbot.isAllowSubscribers() || chatbot.isAllowOperatorMessaging())) {
            val contact = ChatbotUriConverter.serviceIdToUri(chatbot.getServiceId())
            return if (contact == null) false else ChatAccountsManager.isAuthorizedAccount(contact)
        } else {
            return true
        }
    }

    /**
     * Checks in this order. Messaging turned off disables. A blacklisted service id disables. An
     * authorized bot is enabled. A subscribe state other than 0 (SUBSCRIBED in
     * subscriptionStateToString) disables. An allowinteraction=true extra parameter on the contact
     * enables. Otherwise the anonymization mode decides. Because of this order, an authorized bot
     * is enabled even when it is not subscribed, and the URI parameter cannot enable an
     * unsubscribed bot.
     */
    @JvmStatic
    fun isChatbotInteractionDisabled(contact: URI): Boolean {
        if (!ServiceFeatures.isChatbotMsgTechEnabled()) {
            UiLog.trace(TAG, "isChatbotInteractionDisable", "Chatbot manager is not enable")
            return true
        } else {
            val serviceId = ChatbotUriConverter.uriToServiceId(contact)
            if (this.isBlacklistedServiceId(serviceId)) {
                UiLog.trace(TAG, "isChatbotInteractionDisable", "Not enabled, chatbot is blacklisted. serviceId: $serviceId")
                return true
            } else {
                val chatbot = this.getChatbotById(serviceId, false)
                return when {
                    this.isAuthorizedChatbot(chatbot) -> {
                        UiLog.trace(TAG, "isChatbotInteractionDisable", "Enabled, bot is operator or authorized account. serviceId: $serviceId")
                        false
                    }
                    (ChatbotsManager.getInstance() as ChatbotsManagerImpl).getSubscribeState(chatbot) != 0 -> {
                        UiLog.trace(TAG, "isChatbotInteractionDisable", "Not enabled, chatbot is not subscribed: $serviceId")
                        true
                    }
                    "true" == contact.getExtraParameter("allowinteraction") -> {
                        UiLog.trace(TAG, "isChatbotInteractionDisable", "URI has allow interaction parameter")
                        false
                    }
                    else -> {
                        // Mode -1 (unknown) disables and mode 0 (public) enables. Mode 1
                        // (anonymous) enables only when the contact has a tk parameter equal to
                        // on, ignoring case, which the log calls an aliased message. Any other
                        // mode is reported and treated as enabled.
                        val anonymizationMode = (ChatbotsManager.getInstance() as ChatbotsManagerImpl).getAnonymizationMode(contact)
                        return when (anonymizationMode) {
                            -1 -> {
                                UiLog.trace(TAG, "isChatbotInteractionDisable", "Not enable, anonymization mode is UNKNOWN. serviceId: $serviceId")
                                true
                            }
                            0 -> {
                                UiLog.trace(TAG, "isChatbotInteractionDisable", "Enabled, anonymization mode is PUBLIC. serviceId: $serviceId")
                                false
                            }
                            1 -> {
                                val tk = contact.getParameter("tk")
                                return if (!TextUtils.isEmpty(tk) && tk!!.equals("on", ignoreCase = true)) {
                                    UiLog.trace(TAG, "isChatbotInteractionDisable", "Enabled, anonymization mode is ANONYMOUS and message was aliased. serviceId: $serviceId")
                                    false
                                } else {
                                    UiLog.trace(TAG, "isChatbotInteractionDisable", "Not enabled, anonymization mode is ANONYMOUS and message was not aliased. serviceId: $serviceId")
                                    true
                                }
                            }
                            else -> {
                                UiLog.reportAssertException(
                                    IllegalStateException(
                                        StringFormatter.format(anonymizationMode, "isChatbotInteractionDisable. Invalid anonymization mode: ")
                                    )
                                )
                                false
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only mode 1 counts as anonymous; unknown (-1) and public (0) do not.
     */
    @JvmStatic
    fun isAnonymousChatbot(serviceId: String): Boolean {
        return 1 == (ChatbotsManager.getInstance() as ChatbotsManagerImpl).getAnonymizationModeForServiceId(serviceId)
    }

    /**
     * Returns a new list that keeps the input order. Bots whose service id gives no URI are kept,
     * because isBlacklistedServiceId returns false for them.
     */
    @JvmStatic
    fun filterNonBlacklisted(chatbots: List<Chatbot>): ArrayList<Chatbot> {
        val nonBlacklistedChatbots = ArrayList<Chatbot>()
        for (chatbot in chatbots) {
            if (!isBlacklistedServiceId(chatbot.getServiceId())) {
                nonBlacklistedChatbots.add(chatbot)
            }
        }
        return nonBlacklistedChatbots
    }

    /**
     * True when URIUtils.compare does not find the message's bot URI and its peer equal.
     */
    @JvmStatic
    fun isBotNotPeer(chatbotMessage: ChatbotMessage): Boolean {
        return !URIUtils.compare(chatbotMessage.getBotUri(), chatbotMessage.getPeer())
    }

    /**
     * Returns a new empty list when no suggestions are cached for the message; otherwise the texts
     * keep the suggestion order.
     */
    @JvmStatic
    fun getChatbotMessageTexts(chatbotMessage: ChatbotMessage): ArrayList<String> {
        val options = ChatbotChatMessageCache.getInstance().getSuggestions(chatbotMessage)
        if (options == null) {
            return ArrayList(0)
        }

        val texts = ArrayList<String>()
        for (option in options) {
            // Only reply suggestions carry a text to collect
            if (option.mode == 0) {
                // Each mode 0 option is cast to PairParcelable; a mode 0 option of any other class
                // would throw ClassCastException.
                texts.add((option as PairParcelable).getDisplayText())
            }
        }
        return texts
    }

    /**
     * A null URI is never valid. Otherwise the URI counts as a chatbot when either of these has
     * IS_BOT in its cached capabilities: the URI itself, or the URI rebuilt from its service id.
     * The rebuilt URI can differ from remoteUri, which is why its capabilities are checked too. As
     * a last resort, the URI is valid when the chatbot API knows the service id. Only cached
     * capabilities are read; nothing is fetched.
     */
    @JvmStatic
    fun isChatbotValid(remoteUri: URI?): Boolean {
        if (remoteUri == null) {
            return false
        }
        val capabilities = CapabilitiesManager.getInstance().getCapabilities(remoteUri)
        if (capabilities?.hasCapability(ActionType.IS_BOT) == true) {
            return true
        }
        val serviceId = ChatbotUriConverter.uriToServiceId(remoteUri)
        val chatbotUri = ChatbotUriConverter.serviceIdToUri(serviceId)
        if (chatbotUri != null) {
            val chatbotCapabilities = CapabilitiesManager.getInstance().getCapabilities(chatbotUri)
            if (chatbotCapabilities?.hasCapability(ActionType.IS_BOT) == true) {
                return true
            }
        }
        return (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.hasChatbot(serviceId)
    }

    /**
     * Whether the chatbot of [contact] is only a temporary one: it is not among the chatbots the
     * chatbot API has cached, so the conversation works with a placeholder built from the uri.
     */
    @JvmStatic
    fun isTemporary(contact: URI?): Boolean {
        // A null contact is never temporary.
        if (contact == null) {
            return false
        }
        // getChatbot, without creating anything, resolves the service id, which is then looked up
        // among the service ids the API holds.
        val serviceId = getChatbot(contact, false).getServiceId()
        return !(ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.getServiceIds().contains(serviceId)
    }

    /**
     * A null contact is logged and treated as not blacklisted; otherwise the communication
     * library's chatbot API decides.
     */
    @JvmStatic
    fun isChatbotBlacklisted(contact: URI?): Boolean {
        return if (contact == null) {
            UiLog.warn(TAG, "isBlacklistedChatbot", "Invalid uri")
            false
        } else {
            COMLibApp.comLibInstance().apis().chatbot().isBlacklistedChatbot(contact)
        }
    }

    /**
     * Folds store statuses into two values: 0 and 2 become 0, 1 stays 1, and any other value is
     * reported and becomes 1.
     */
    @JvmStatic
    fun normalizeTokenStatus(storeStatus: Int): Int {
        return when (storeStatus) {
            0 -> 0
            1 -> 1
            2 -> 0
            else -> {
                UiLog.reportAssertException(RuntimeException(StringFormatter.format(storeStatus, "unexpected token status: ")))
                1
            }
        }
    }

    /**
     * Shows a dialog with one positive dismiss button on the given conversation view; the data and
     * extras bundles are empty.
     */
    @UiThread
    @JvmStatic
    fun showBlacklistedDialog(activity: ConversationView) {
        val data = TypedBundle(Bundle())
        val extras = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        val title = R.string.dialog_remotely_bot_blocked_title.toString()
        val description = R.string.chatbot_dialog_blocked.toString()
        val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        dismissButton.text = R.string.dialog_dismiss.toString()
        buttons.add(dismissButton.build())
        WmcDialogHelper.showDialog(activity, WMCDialog("com.lanretix.android.cmail.CHATBOT_BLACKLISTED", true, true, false, title, description, false, buttons, options, data, extras, null, null))
    }

    /**
     * Shows a yes/no dialog whose message is formatted with the service id. The negative button is
     * added before the positive one.
     */
    @UiThread
    @JvmStatic
    fun showShareIdentityDialog(context: Context, activity: ConversationView, serviceId: String) {
        val data = TypedBundle(Bundle())
        val extras = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        val title = R.string.chatbot_share_identity_dialog_title.toString()
        // The service id is the only format argument of the localized message.
        val description = context.getString(R.string.chatbot_share_identity_dialog_message, *arrayOf(serviceId))
        val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negativeButton.text = R.string.dialog_no.toString()
        buttons.add(negativeButton.build())
        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.text = R.string.dialog_yes.toString()
        buttons.add(positiveButton.build())
        WmcDialogHelper.showDialog(activity, WMCDialog("com.lanretix.android.cmail.CHATBOT_SHARE_IDENTITY", true, false, false, title, description, false, buttons, options, data, extras, null, null))
    }

    /**
     * Uses the same yes/no layout as the share identity dialog, with a fixed message and its own
     * dialog id.
     */
    @UiThread
    @JvmStatic
    fun showLinkMessagesDialog(activity: ConversationView) {
        val data = TypedBundle(Bundle())
        val extras = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        val title = R.string.chatbot_link_messages_dialog_title.toString()
        val description = R.string.chatbot_link_messages_dialog_message.toString()
        val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negativeButton.text = R.string.dialog_no.toString()
        buttons.add(negativeButton.build())
        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.text = R.string.dialog_yes.toString()
        buttons.add(positiveButton.build())
        WmcDialogHelper.showDialog(activity, WMCDialog("com.lanretix.android.cmail.CHATBOT_LINK_MESSAGES", true, false, false, title, description, false, buttons, options, data, extras, null, null))
    }

    /**
     * The dialog title is the bot's name. Without a name, it is the user part of the URI built
     * from serviceId, and it stays empty when neither exists. buildUnsubscribeConfirmationDialog
     * uses the same fallback.
     */
    @UiThread
    @JvmStatic
    fun showUnsubscribeFailedDialog(activity: ConversationView, serviceId: String) {
        val data = TypedBundle(Bundle())
        val extras = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        var name = ""
        val chatbot = ChatbotsUtils.getChatbotById(serviceId, false)
        if (chatbot != null && !TextUtils.isEmpty(chatbot.getName())) {
            name = chatbot.getName()
        } else {
            val uri = ChatbotUriConverter.serviceIdToUri(serviceId)
            if (uri != null) {
                name = UriUtils.getUserPart(uri)
            }
        }

        val description = R.string.bot_stop_failed.toString()
        val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        dismissButton.text = R.string.dialog_dismiss.toString()
        buttons.add(dismissButton.build())
        WmcDialogHelper.showDialog(activity, WMCDialog("com.lanretix.android.cmail.CHATBOT_UNSUBSCRIBE_FAIL", true, true, false, name, description, false, buttons, options, data, extras, null, null))
    }

    /**
     * context is cast to ConversationView, so any other Context throws ClassCastException before
     * the dialog is shown.
     */
    @JvmStatic
    fun showShareErrorDialog(context: Context) {
        val data = TypedBundle(Bundle())
        val extras = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        val title = R.string.dialog_error.toString()
        val description = context.getString(R.string.extension_share_error)
        val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        dismissButton.text = R.string.dialog_dismiss.toString()
        buttons.add(dismissButton.build())
        WmcDialogHelper.showDialog(context as ConversationView, WMCDialog("com.lanretix.android.cmail.CHATBOT_SHARE_ERROR", true, true, false, title, description, false, buttons, options, data, extras, null, null))
    }

    /**
     * A non-empty, blacklisted service id shows the not-available dialog named after the bot. In
     * that branch context is cast to ConversationView. An empty or null id, or one that is not
     * blacklisted, shows the bot-not-found dialog on activity with a neutral dismiss button.
     */
    @JvmStatic
    fun showInvalidLinkDialog(context: Context, activity: ConversationView, serviceId: String?) {
        if (!TextUtils.isEmpty(serviceId) && isBlacklistedServiceId(serviceId!!)) {
            showNotAvailableDialog(context, getChatbotDisplayName(serviceId))
        } else {
            val data = TypedBundle(Bundle())
            val extras = TypedBundle(Bundle())
            val buttons = ArrayList<WmcDialogAction>()
            val options = ArrayList<ChatOption>()
            val title = R.string.dialog_bot_not_found_title.toString()
            val description = R.string.dialog_bot_not_found_description.toString()
            val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
            dismissButton.text = R.string.dialog_dismiss.toString()
            buttons.add(dismissButton.build())
            WmcDialogHelper.showDialog(activity, WMCDialog("com.lanretix.android.cmail.CHATBOT_INVALID_LINK", true, true, false, title, description, false, buttons, options, data, extras, null, null))
        }
    }

    /**
     * The message is formatted with chatbotName. context is cast to ConversationView, so it must
     * be one.
     */
    @JvmStatic
    fun showNotAvailableDialog(context: Context, chatbotName: String) {
        val data = TypedBundle(Bundle())
        val extras = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        val title = R.string.chatbot_not_available_title.toString()
        val message = context.getString(R.string.chatbot_not_available_message, chatbotName)
        val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        dismissButton.text = R.string.dialog_dismiss.toString()
        buttons.add(dismissButton.build())
        WmcDialogHelper.showDialog(context as ConversationView, WMCDialog("com.lanretix.android.cmail.CHATBOT_NOT_AVAILABLE", true, false, false, title, message, false, buttons, options, data, extras, null, null))
    }

    /**
     * Builds the stop-bot confirmation dialog without showing it; the caller shows it. The title
     * and message are both formatted with the bot name, found with the same fallback as
     * showUnsubscribeFailedDialog.
     */
    @UiThread
    @JvmStatic
    fun buildUnsubscribeConfirmationDialog(serviceId: String): WMCDialog {
        var name = ""
        val chatbot = ChatbotsUtils.getChatbotById(serviceId, false)
        if (chatbot != null && !TextUtils.isEmpty(chatbot.getName())) {
            name = chatbot.getName()
        } else {
            val uri = ChatbotUriConverter.serviceIdToUri(serviceId)
            if (uri != null) {
                name = UriUtils.getUserPart(uri)
            }
        }

        // Carries the service id with the positive (stop) button
        val serviceData = TypedBundle(Bundle())
        serviceData.putSerializable("com.lanretix.android.cmail.CHAT_BOT_SERVICE_ID", serviceId)
        val data = TypedBundle(Bundle())
        val extras = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        WmcApplication.initialized
        val title = COMLibApp.getContext().getString(R.string.manage_bot_stop_bot_dialog_title, *arrayOf(name))
        val description = COMLibApp.getContext().getString(R.string.manage_bot_stop_bot_dialog_message, *arrayOf(name))
        val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negativeButton.text = R.string.manage_bot_stop_bot_dialog_cancel.toString()
        buttons.add(negativeButton.build())
        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.text = R.string.manage_bot_stop_bot_dialog_stop.toString()
        // Only the positive button gets the service id bundle; the negative button has no extras.
        positiveButton.extras = serviceData
        buttons.add(positiveButton.build())

        return WMCDialog("com.lanretix.android.cmail.CHATBOT_UNSUBSCRIBE_CONFIRMATION", true, true, false, title, description, false, buttons, options, data, extras, null, null)
    }

    /**
     * Shows a dialog with one positive dismiss button and no extra data.
     */
    @UiThread
    @JvmStatic
    fun showDownloadFailedDialog(activity: ConversationView) {
        val data = TypedBundle(Bundle())
        val extras = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        val title = R.string.chat_bot_download_failed_dialog_title.toString()
        val description = R.string.chat_bot_download_failed_dialog_message.toString()
        val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        dismissButton.text = R.string.dialog_dismiss.toString()
        buttons.add(dismissButton.build())
        WmcDialogHelper.showDialog(activity, WMCDialog("com.lanretix.android.cmail.CHATBOT_DOWNLOAD_FAILED", true, true, false, title, description, false, buttons, options, data, extras, null, null))
    }

    /**
     * A requested mode of 0 selects the anonymous-mode error message; any other value selects the
     * public-mode one.
     */
    @UiThread
    @JvmStatic
    fun showAnonymousModeChangeErrorDialog(activity: ConversationView, newAnonymizationMode: Int) {
        val messageRes = if (newAnonymizationMode == 0) {
            R.string.chatbot_anonymous_mode_change_anonymous_error_message
        } else {
            R.string.chatbot_anonymous_mode_change_public_error_message
        }
        val data = TypedBundle(Bundle())
        val extras = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        val title = R.string.chatbot_anonymous_mode_change_error_title.toString()
        val description = messageRes.toString()
        val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        dismissButton.text = R.string.dialog_dismiss.toString()
        buttons.add(dismissButton.build())
        WmcDialogHelper.showDialog(activity, WMCDialog("com.lanretix.android.cmail.CHATBOT_UNSUBSCRIBE_FAIL", true, true, false, title, description, false, buttons, options, data, extras, null, null))
    }

    /**
     * Picks the payload from the origin. A blacklisted destination drops the response with a
     * warning. With no origin, or an origin equal to the destination, only the action response
     * JSON is sent. An origin that is not a valid chatbot sends only the action's display text as
     * plain text. Otherwise the JSON is sent after an @ mention of the bot URI, built from its
     * service id with isbot=true. Every send here bypasses capability checks and passes no
     * callback.
     */
    @JvmStatic
    fun sendActionResponseMessage(action: ChatbotAction, destination: URI, origin: URI?, replyMessageId: HistoryID?) {
        if (this.isChatbotBlacklisted(destination)) {
            UiLog.warn(TAG, "sendActionResponseMessage", "Chatbot is blacklisted. Discarding event.")
        } else if (origin == null || destination == origin) {
            UiLog.trace(TAG, "sendActionResponseMessage", "No call a bot. Sending only json.")
            sendMessageInternal(destination, ChatbotMessageFactory.buildActionResponse(action), MediaTypeUtils.botSuggestionResponseType(), true, replyMessageId, null)
        } else if (!this.isChatbotValid(origin)) {
            UiLog.trace(TAG, "sendActionResponseMessage", "Chatbot not valid. Sending only display text.")
            sendMessageInternal(destination, action.getDisplayText(), MediaTypeUtils.toMediaType(MediaTypeUtils.plainText), true, replyMessageId, null)
        } else {
            val chatbot = this.getChatbot(origin, false)
            val builder = COMLibApp.uri().builder(chatbot.getServiceId())
            builder.setExtraParameter("isbot", "true")
            // For example, JSON payload P is sent as "@", the bot URI string, one space, then P.
            val msg = "@" + builder.build().toString(3) + " " + ChatbotMessageFactory.buildActionResponse(action)
            sendMessageInternal(destination, msg, MediaTypeUtils.botSuggestionResponseType(), true, replyMessageId, null)
        }
    }

    /**
     * destination is asserted non-null, so null throws before anything is sent. Group chat URIs go
     * to the group chat API with the text as bytes and the callback wrapped in GroupChatCallback.
     * Other URIs go to the conversation API with the text and callback as given. A reply id is
     * wrapped in a ReplyMessage with an empty second argument; with no id, no reply reference is
     * sent.
     */
    @JvmStatic
    fun sendMessageInternal(destination: URI?, msgText: String, mediaType: MediaType, bypassCheckCapabilities: Boolean, replyMessageId: HistoryID?, callback: ConversationAPI.MessageCallback?) {
        val replyMessage = replyMessageId?.let { ReplyMessage(it, "") }
        if (GroupChatUtils.isGroupChatURI(destination!!)) {
            val groupChatCallback = GroupChatCallback(callback)
            COMLibApp.comLibInstance().apis().groupChat().sendMessage(groupChatCallback, destination, msgText.toByteArray(), mediaType, 0, "", bypassCheckCapabilities, null, replyMessage)
        } else {
            PreferenceResetTask.conversationApi().sendMessage(callback, destination, msgText, mediaType, 0, "", bypassCheckCapabilities, replyMessage)
        }
    }

    /**
     * Makes the same three payload choices as sendActionResponseMessage for a suggested reply. The
     * differences: there is no blacklist check, origin must be non-null, capability checks are not
     * bypassed, and the caller's callback is passed on.
     */
    @JvmStatic
    fun sendReplyResponseMessage(reply: PairParcelable, destination: URI, origin: URI, replyMessageId: HistoryID?, callback: ConversationAPI.MessageCallback?) {
        if (destination == origin) {
            UiLog.trace(TAG, "sendReplyResponseMessage", "No call a bot. Sending only json.")
            sendMessageInternal(destination, ChatbotMessageFactory.buildMessageResponse(reply), MediaTypeUtils.botSuggestionResponseType(), false, replyMessageId, callback)
        } else if (!this.isChatbotValid(origin)) {
            UiLog.trace(TAG, "sendReplyResponseMessage", "Chatbot not valid. Sending only display text.")
            sendMessageInternal(destination, reply.getDisplayText(), MediaTypeUtils.toMediaType(MediaTypeUtils.plainText), false, replyMessageId, callback)
        } else {
            val chatbot = getChatbot(origin, false)
            val builder = COMLibApp.uri().builder(chatbot.getServiceId())
            builder.setExtraParameter("isbot", "true")
            val msg = "@" + builder.build().toString(3) + " " + ChatbotMessageFactory.buildMessageResponse(reply)
            sendMessageInternal(destination, msg, MediaTypeUtils.botSuggestionResponseType(), false, replyMessageId, callback)
        }
    }

    /**
     * Always uses the one-to-one conversation API, even for a group chat URI, and sends no reply
     * reference.
     */
    @JvmStatic
    fun sendMessageToChatbot(callback: ConversationAPI.MessageCallback?, destination: URI?, msgText: String, mediaType: MediaType, bypassCheckCapabilities: Boolean) {
        PreferenceResetTask.conversationApi().sendMessage(callback, destination, msgText, mediaType, 0, "", bypassCheckCapabilities)
    }

    /**
     * A service id that gives no URI is treated as not blacklisted.
     */
    @JvmStatic
    fun isBlacklistedServiceId(botServiceId: String): Boolean {
        val botUri = ChatbotUriConverter.serviceIdToUri(botServiceId)
        return botUri != null && this.isChatbotBlacklisted(botUri)
    }

    /**
     * A null URI is logged and treated as not critical; otherwise the communication library's
     * chatbot API decides.
     */
    @JvmStatic
    fun isChatbotCritical(uri: URI?): Boolean {
        return if (uri == null) {
            UiLog.warn(TAG, "isChatbotCritical", "Invalid uri")
            false
        } else {
            COMLibApp.comLibInstance().apis().chatbot().isCriticalChatbot(uri)
        }
    }

    /**
     * Compares the URI host with the chatbot host from the manifest meta-data, exactly and
     * case-sensitively. When no host is configured, every URI gives false.
     */
    @JvmStatic
    fun isChatbotHost(uri: Uri): Boolean {
        val hostUrl = ManifestUtils.getMetaDataString("com.lanretix.android.cmail.CHATBOT_HOST")
        if (TextUtils.isEmpty(hostUrl)) {
            UiLog.warn(TAG, "isChatbotHost", "No chatbot host provided")
            return false
        } else if (hostUrl != uri.host) {
            UiLog.warn(TAG, "isChatbotHost", "Invalid chatbot host given. hostUrl = $hostUrl | uri = ${uri.getHost()}")
            return false
        } else {
            return true
        }
    }

    /**
     * The text without its leading chatbot mention: a first word that is a mention word (one of
     * the at signs followed by the bot's name) is removed with the separator after it. Text that
     * does not start with a mention is returned unchanged.
     */
    @JvmStatic
    fun stripChatbotPrefix(text: String): String {
        if (!text.isMentionWord()) return text
        val end = text.indexOfFirst { it.isMentionSeparator() }
        // The result starts after the first separator in the text. A text that is only the mention
        // word, with no separator, gives an empty string.
        return if (end == -1) "" else text.substring(end + 1)
    }

    /**
     * The scheme test ignores case, using the app locale, so SIP:123 is kept as is and 123 becomes
     * sip:123.
     */
    @JvmStatic
    fun withSipPrefix(uri: String): String {
        return if (uri.lowercase((LocaleManager.getInstance() as LocaleManagerImpl).getLocale()).startsWith("sip:")) {
            uri
        } else {
            "sip:$uri"
        }
    }

    /**
     * Whether the chatbot defines a persistent menu (the parsers store it only when its schema is
     * valid).
     */
    @JvmStatic
    fun hasPersistentMenu(chatbot: Chatbot?): Boolean {
        return chatbot != null && !TextUtils.isEmpty(chatbot.getPersistentMenu())
    }

    /**
     * When remote configuration is not available, the result is false even for a known chatbot.
     * Otherwise it is whether the chatbot API has the service id.
     */
    @JvmStatic
    fun isStoredChatbot(chatbot: Chatbot): Boolean {
        if (RemoteConfig.instance.isAvailable()) {
            val serviceId = chatbot.getServiceId()
            if ((ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.hasChatbot(serviceId)) {
                return true
            }
        }
        return false
    }

    /**
     * A null or empty id becomes an empty string; any other id is returned unchanged.
     */
    @JvmStatic
    fun checkChatbotId(chatbotId: String?): String {
        if (TextUtils.isEmpty(chatbotId)) {
            return ""
        } else {
            val assertUriAllowed = ServiceFeatures.isChatbotMsgTechEnabled()
            return if (!TextUtils.isEmpty(null)) {
                throw NullPointerException()
            } else {
                chatbotId!!
            }
        }
    }

    /**
     * Turns an anonymization mode into a log label; unknown modes come out as their decimal
     * number.
     */
    @JvmStatic
    fun anonymizationModeToString(anonMode: Int): String {
        return when (anonMode) {
            -1 -> "UNKNOWN"
            0 -> "PUBLIC"
            1 -> "ANONYMOUS"
            else -> anonMode.toString()
        }
    }

    /**
     * Wraps the bot URI in a one-element list and returns true when filterFirstAvailableContacts
     * keeps it. A service id with no URI gives false.
     */
    @JvmStatic
    fun hasChatbotJoynSupport(chatbot: Chatbot): Boolean {
        val chatbotUri = ChatbotUriConverter.serviceIdToUri(chatbot.getServiceId())
        return if (chatbotUri == null) {
            false
        } else {
            val chatbotUris = ListUtils2.listOf(chatbotUri)
            val remoteUri = ChatCapabilityFilter.filterFirstAvailableContacts(chatbotUris, false)
            return !ListUtils2.isNullOrEmpty(remoteUri)
        }
    }

    /**
     * Same pattern as hasChatbotJoynSupport, but the URI must pass filterImCapableContacts.
     */
    @JvmStatic
    fun hasChatbotSendSupport(chatbot: Chatbot): Boolean {
        val chatbotUri = ChatbotUriConverter.serviceIdToUri(chatbot.getServiceId())
        if (chatbotUri == null) {
            return false
        } else {
            val chatbotUris = ListUtils2.listOf(chatbotUri)
            val remoteUri = ChatCapabilityFilter.filterImCapableContacts(chatbotUris)
            return !ListUtils2.isNullOrEmpty(remoteUri)
        }
    }

    /**
     * The remote configuration value wins when set. A value of 1 enables and any value other than
     * -1 disables. A value of -1, which is also the fallback passed to getInt, falls back to the
     * user's chatbotShareMyIdentityWhenSearching setting.
     */
    @JvmStatic
    fun isEnrichedSearchEnabled(): Boolean {
        val enriched = RemoteConfig.instance.getInt("/application/serviceproviderext/joyn/ux/allowenrichedchatbotsearchdefault", -1)
        return if (enriched == -1) {
            (SettingsManager.getInstance() as AppSettingsManager).getSettingValue<Boolean>(AppSettingKey.chatbotShareMyIdentityWhenSearching)
        } else {
            enriched == 1
        }
    }
}
