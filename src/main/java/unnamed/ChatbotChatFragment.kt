/*
 * Runs the chat screen for one chatbot conversation. It resolves the chatbot from the chat URI and
 * keeps it in mChatbot, re-reading it on resume and replacing it when the chatbot API reports a
 * changed copy. Listeners are registered in subscribeEvents and onResume and removed together in
 * unsubscribeEvents. Toolbar, header, background and input form are rebuilt from the chatbot and
 * its subscribe state, and a stored JSON suggestion response is offered for sending once that
 * state is 0. A citizen-verification flow runs as init, then invoke, then report, on one serial
 * task strand; it is driven by mCitizenVerificationParams and mVerificationOperation and resolved
 * through dialog callbacks in handleDialogAction. Pending response, stashed input text,
 * verification params and the two availability flags are saved in onSaveInstanceState and read
 * back in onActivityCreated.
 */
package unnamed

import com.bumptech.glide.Glide
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.lanretix.android.cmail.chatbots.details.ChatbotDetailsActivity
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.locale.LocaleManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatDefinitions
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryDefinitions
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.Location
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.Session
import com.dortatra.wcl.URI
import com.dortatra.wcl.URIUtils
import com.dortatra.wcl.api.SessionAPI
import com.dortatra.wcl.api.report.ReportGenericData
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Objects

/**
 * Chat fragment that listens at the same time to connectivity, session registration, blacklist,
 * chatbot change, chat state, file, transfer and citizen-verification events. Worker-thread
 * callbacks hand their UI work to runOnUiThread or to a main-thread task. Because mChatbot is
 * dereferenced with !! in most refresh paths, any callback that reaches those paths assumes
 * processArguments or onResume has already resolved a chatbot for chatUri.
 */
class ChatbotChatFragment : BaseChatFragment(), DeviceUtils.ConnectivityListener, SessionAPI.EventRegistrationCallback,
    ChatbotChangeListener, SessionListener, ChatStateListener, FileStatusListener,
    VCardActionCallback, ChatbotConversationListener, CitizenVerificationInitListener,
    CitizenVerificationInvokeListener, TransferListener, EnrichedCallingListener {
    /**
     * Input text set aside while the chatbot cannot take text. refreshChatbotInput stashes it and
     * puts it back later; it can also arrive from the chatbot-message launch argument and is kept
     * across recreation.
     */
    var mTemporaryMessage: CharSequence? = null
    /**
     * JSON of a suggestion response still waiting to be sent. sendPendingResponse offers it only
     * once the subscribe state is 0. The send-response dialog clears it on every button, and the
     * subscribe path in processActivityResult clears it after subscribing with it.
     */
    var mJsonResponse: String? = null
    /**
     * Target of the running Glide load for the chatbot theme background. loadBackground clears the
     * old target before starting a new load, so a late bitmap from a superseded request is not
     * delivered; onDestroyView clears it too.
     */
    var mavatarRequest: ImageLoadTarget? = null
    /**
     * Created in initChatNotification and used with !! by subscribeEvents and unsubscribeEvents,
     * so initChatNotification must run before either of them.
     */
    var mActionHandler: ResumeController? = null
    /**
     * Current chatbot for chatUri. It is set in processArguments and in onResume, and replaced by
     * onChatbotChanged or by onConnectivityChanged when its information status is 0.
     */
    var mChatbot: Chatbot? = null
    /**
     * Latch flag used by refreshChatbotInput so that setShareEnabled runs once per change of
     * availability rather than on every refresh; saved and restored with the instance state.
     */
    var chatbotShareAvailable = false
    /**
     * Registration state seen last. onEventRegistration compares each new state against it and
     * ignores unchanged ones.
     */
    var mSessionState: Session.SessionState? = null
    /**
     * Latch flag that tells refreshChatbotInput whether text input was last enabled. The enable
     * and disable calls run only when it flips; it is saved with the instance state.
     */
    var isChatbotTextAvailable = false
    /**
     * Non-null while a citizen verification is still owed. toggleCitizenVerificationStatus starts
     * or resumes the flow only when it is set, and handleCitizenVerificationWebview sets it back
     * to null at the end of the flow.
     */
    var mCitizenVerificationParams: CitizenVerificationParams? = null
    /**
     * Operation whose init or invoke result is awaited. It is written only through
     * setCurrentVerificationOperation and is set to null again when the result arrives.
     */
    var mVerificationOperation: CitizenVerificationOperation? = null

    init {
        // The tag names every log line of this class and also the main-thread task that
        // onFileRemoved submits.
        logTag = "ChatbotChatFragment"
    }

    /**
     * Runs before the views are built. It rewrites non-SIP chatbot URIs to their SIP form and then
     * resolves mChatbot, so that view setup in the base class can read the chatbot.
     */
    override fun processArguments(arguments: Bundle, bundle: Bundle?) {
        super.processArguments(arguments, bundle)
        UiLog.debug(logTag, "processArguments", "mContactUri=" + this.chatUri)
        val uri = this.chatUri
        if (uri != null) {
            val schema = URI.Schema.fromString(uri.scheme)
            // Any scheme other than SIP is taken as a messaging-technology URI. It is mapped to a
            // fallback service id, and that id is mapped back to a SIP chatbot URI.
            if (!URI.Schema.SCHEMA_SIP.equals(schema)) {
                UiLog.debug(logTag, "processArguments", "Chatbot URI is xMS tech. We need to convert it.")
                val fallbackServiceId = ChatbotUriConverter.getFallbackServiceId(uri.toString(1))
                val serviceIdToUri = ChatbotUriConverter.serviceIdToUri(fallbackServiceId)
                UiLog.debug(
                    logTag, "processArguments",
                    "Chatbot URI is xMS tech. We need to convert it.serviceId=" + fallbackServiceId + " chatbotUri=" + serviceIdToUri
                )
                // When the service id maps to no URI, chatUri keeps its original non-SIP value and
                // the chatbot lookup below uses that value.
                if (serviceIdToUri != null) {
                    UiLog.debug(logTag, "processArguments", "New SIP chatbot URI: $serviceIdToUri")
                    this.chatUri = serviceIdToUri
                }
            }
            // The chatbot is known from here on: the base class's view setup (background,
            // toolbar) reads it before onResume.
            this.mChatbot = ChatbotsUtils.getChatbot(this.chatUri, true)
        }
    }

    /**
     * Because the flag is ORed in, the base bits survive. A base state of 0x1 becomes 0x200001.
     */
    override fun getState(): Int {
        // Adds the chatbot conversation flag to the base state
        return super.getState() or 0x200000
    }

    override fun getMenuResId(): Int {
        return R.menu.chatbot_chat_menu
    }

    override fun onChatbotMessagesAdded(list: List<*>) {
        // No provider of the chatbot announcement (0x200000) exists in this version: nothing to refresh.
    }

    override fun onChatbotMessagesRemoved(list: List<*>) {
        // No provider of the chatbot announcement (0x200000) exists in this version: nothing to refresh.
    }

    /**
     * Builds the chatbot header item shown above the history. It returns null when the fragment is
     * not alive, when a selection is active, or when the argument is non-zero without bit 1 set.
     * With i = 0 or i = 3 a header is built; with i = 2 the result is null.
     */
    override fun getTopEntry(i: Int): BaseChatMessage<*>? {
        val available = FragmentUtils.isFragmentAlive(this)
        var header: ChatbotHeaderItem? = null
        if (available && !hasSelection()) {
            if (i != 0 && !BitUtils.hasFlag(i, 1L)) {
                return null
            }
            // The alive check above means a context is present here; requireNonNull would throw
            // only if the fragment had been detached in between.
            val context = Objects.requireNonNull(getContext())
            val chatbot = this.mChatbot
            header = ChatbotHeaderItem(context, this, HistoryEntryUtils.createEmptyEntryData())
            header.logTag = "ChatbotChatMessageHeader"
            header.item = chatbot
        }
        return header
    }

    /** The item type of the chat's header (ChatbotHeaderItem), shown above the history. */
    override fun getFragmentType() = 100

    override fun getFocusedItem(): BaseChatMessage<*>? {
        // The suggestion chips of the bot's latest message, below the history.
        return if (FragmentUtils.isFragmentAlive(this)) ChatbotChatChipList(requireContext(), this) else null
    }

    override fun attachPresenter() {
        super.attachPresenter()
        // The send techs are known before the header and menu are refreshed on resume.
        presenter.refresh()
    }

    /**
     * Acts only when the first flag is true. The chatbot is looked up again (with false as the
     * second argument) only while the cached copy's information status is 0; any other status
     * keeps the cached chatbot.
     */
    override fun onConnectivityChanged(z: Boolean, z2: Boolean) {
        if (!z) {
            return
        }
        // Assumes mChatbot was already resolved by processArguments; a null chatbot here throws.
        if (this.mChatbot!!.getInformationStatus() == 0) {
            this.mChatbot = ChatbotsUtils.getChatbot(this.chatUri, false)
        }
    }

    /**
     * Starts session-level listening. The chatbot manager listeners are added separately in
     * onResume, and unsubscribeEvents removes both sets together.
     */
    override fun subscribeEvents() {
        super.subscribeEvents()
        // mActionHandler comes from initChatNotification, so that method must have run before this
        // call.
        this.mActionHandler!!.resume(this.chatUri, EnrichedCallingController.ResumeAction.RESUME_ACTION_DEFAULT)
        (BlackListManager.getInstance() as BlackListChecker).addListener(this)
        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this)
        // A snapshot of the current registration state lets the first registration event be
        // compared against something real instead of against null.
        this.mSessionState = COMLibApp.comLibInstance().apis().session().getSessionState()
        DeviceUtils.subscribeConnectivityEvents(this)
    }

    fun getRequestCode(): Int {
        return 100
    }

    /**
     * Handles results from this fragment's child fragments. Code 81 is the target request code of
     * the input form set in ensureInputForm, and 82 is the code of the persistent menu fragment
     * set in getChatbotBottomContent. Code 82 with any action returns true; every other code goes
     * to the base class.
     */
    override fun processActivityResult(i: Int, intent: Intent): Boolean {
        if (i != 81) {
            if (i != 82) {
                return super.processActivityResult(i, intent)
            }
            if ("com.lanretix.android.cmail.intent.action.ACTION_CHATBOT_PERSISTENT_MENU_ITEM_SELECTED" == intent.action) {
                // Closes the input form's panel before acting on the chosen menu item, so the menu
                // is gone when the action or reply runs.
                val inputFragment = getInputFragment() as ChatbotChatInputFormFragment?
                inputFragment?.closePanel()
                val navigationItem =
                    intent.getParcelableExtra<NavigationItem>("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_PERSISTENT_MENU_ITEM")
                // Item type 2 carries an action. The action is performed first; afterwards its
                // postback is sent only if the chatbot is not blacklisted and the postback built
                // from the action is not empty.
                if (navigationItem!!.getType() == 2) {
                    val action = navigationItem.getAction()
                    // Anonymization mode 1 passes linked = true to performChatbotAction; every
                    // other mode passes false.
                    val linked = 1 == (ChatbotsManager.getInstance() as ChatbotsManagerImpl).getAnonymizationMode(this.chatUri)
                    ChatbotMessageHelper.performChatbotAction(this, this.mChatbot!!.getServiceId(), action!!, linked)
                    if (!ChatbotsUtils.isChatbotBlacklisted(this.chatUri)) {
                        val postback = ChatbotMessageFactory.buildActionResponse(action)
                        if (!TextUtils.isEmpty(postback)) {
                            ChatbotsUtils.sendMessageToChatbot(null, this.chatUri, postback, MediaTypeUtils.botSuggestionResponseType(), true)
                        }
                    }
                } else if (navigationItem.getType() == 1) {
                    if (ChatbotsUtils.isChatbotBlacklisted(this.chatUri)) {
                        ChatbotsUtils.showBlacklistedDialog(this)
                    } else {
                        // Item type 1 sends a reply built from the item's icon value. A
                        // blacklisted chatbot gets the blacklisted dialog instead, and nothing is
                        // sent.
                        val reply = ChatbotMessageFactory.buildMessageResponse(navigationItem.getIcon()!!)
                        ChatbotsUtils.sendMessageToChatbot(null, this.chatUri, reply, MediaTypeUtils.botSuggestionResponseType(), false)
                    }
                }
            }
            return true
        }
        // The subscribe request from the input form. With no pending response, it subscribes with
        // the chatbot's first message as the label (or "Start Chat" when that is empty) and passes
        // true. Otherwise it subscribes with the parsed pending response, passes false, and drops
        // the stored JSON.
        if ("com.lanretix.android.cmail.intent.action.ACTION_CHATBOT_CHAT_INPUT_SUBSCRIBE" == intent.action) {
            if (TextUtils.isEmpty(this.mJsonResponse)) {
                val manager = ChatbotsManager.getInstance() as ChatbotsManagerImpl
                val label = this.mChatbot!!.getFirstMessage()
                val serviceId = this.mChatbot!!.getServiceId()
                // Each "hl" in the postback is replaced by the locale language. For language "en"
                // the postback becomes "new_bot_user_initiation_en".
                val postback = "new_bot_user_initiation_hl"
                    .replace("hl", (LocaleManager.getInstance() as LocaleManagerImpl).getLocale().language)
                manager.subscribeChatbot(
                    if (TextUtils.isEmpty(label)) PairParcelable("Start Chat", postback) else PairParcelable(label, postback),
                    serviceId,
                    true
                )
            } else {
                val manager = ChatbotsManager.getInstance() as ChatbotsManagerImpl
                val response = ChatbotMessageFactory.parseChatbotResponse(this.mJsonResponse!!)
                manager.subscribeChatbot(response!!, this.mChatbot!!.getServiceId(), false)
                this.mJsonResponse = null
            }
        } else if ("Gif keyboard result" == intent.action) {
            // A GIF keyboard result that arrives through the input form's code is re-dispatched to
            // the base class under code 33.
            super.processActivityResult(33, intent)
        }
        return true
    }

    /**
     * Returns 2 only when the screen was opened from the spam folder and the chat URI is blocked;
     * every other case, missing arguments included, returns 1.
     */
    fun getContactType(): Int {
        if (getArguments() != null && getArguments()!!.getBoolean("com.lanretix.android.cmailintent.extra.FROM_SPAM_FOLDER", false)) {
            val instance = BlackListManager.getInstance()
            if ((instance as BlackListChecker).isBlocked(this.chatUri)) {
                return 2
            }
        }
        return 1
    }

    fun onProgress(j: Long) {
    }

    fun onViewsCreated() {
    }

    /**
     * Mirrors the registrations made in onResume and subscribeEvents. Every listener added there
     * is removed here, along with the citizen-verification subscription of the current operation.
     */
    override fun unsubscribeEvents() {
        super.unsubscribeEvents()
        this.mActionHandler!!.release()
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.removeChatbotChangeListener(this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.removeTransferListener(this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatStateListeners.remove(this)
        (BlackListManager.getInstance() as BlackListChecker).removeListener(this)
        COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(this)
        DeviceUtils.unsubscribeConnectivityEvents(this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).removeChatbotListener(this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).removeFileStatusListener(this)
        val instance = ChatbotsManager.getInstance() as ChatbotsManagerImpl
        val listeners = instance.conversationListeners
        // conversationListeners maps this fragment to the URI it put in during onResume. Only when
        // an entry was present are that URI's temporary and blacklisted markers removed.
        val uri = listeners.remove(this) as URI?
        if (uri != null) {
            instance.temporaryUris.remove(uri)
            instance.blacklistedUris.remove(uri)
        }
        // Only the event subscription is dropped. The operation itself stays in
        // mVerificationOperation, so the next toggleCitizenVerificationStatus can resubscribe to
        // it and collect its result.
        val operation = this.mVerificationOperation
        if (operation != null) {
            WmcCitizenVerificationManager.unsubscribeOperationEvents(operation)
        }
    }

    override fun onTypingChanged(hashSet: HashSet<*>?) {
        runOnUiThread(ActionRunnable12(this, 4))
    }

    /**
     * The typing indicator is drawn only while isRefreshing is set; that flag is saved as the
     * typing bundle key and read back in initViews.
     */
    override fun updateContent() {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        if (this.isRefreshing) {
            showParticipantTyping(this.chatUri)
        }
    }

    /**
     * Dispatches a dialog button by dialog tag and button id and returns true when handled. Any
     * combination not matched here, such as a negative button on a dialog that only handles the
     * positive one, falls through to the base class.
     */
    override fun handleDialogAction(str: String, str2: String, typedBundle: TypedBundle): Boolean {
        when (str) {
            "com.lanretix.android.cmail.CHATBOT_DEVICE_MODEL" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == str2) {
                val uri = this.chatUri
                // Config constants 0, 1 and 3 fill the device make, model and software version of
                // the shared-client-data payload; the client version comes from the app itself and
                // the battery estimate from DeviceUtils.
                val configConstants = COMLibApp.comLibCoreInstance().getConfigConstants()
                val deviceMake = configConstants[0]
                val deviceModel = configConstants[1]
                val clientVersion = AppUtils.getCurrentVersionName()
                val softwareVersion = configConstants[3]
                val sharedClientData = ChatbotMessageFactory.createSharedClientData(
                    SharedClientData(
                        deviceMake,
                        deviceModel,
                        clientVersion,
                        softwareVersion,
                        DeviceUtils.getBatteryRemainingMinutes()
                    )
                )
                // The payload is sent under the GSMA bot shared-client-data media type,
                // application/vnd.gsma.botsharedclientdata.v1.0+json, rather than as plain text.
                val mediaTypeBuilder = MediaType.Builder()
                mediaTypeBuilder.setMajorType("application")
                mediaTypeBuilder.setMinorType("vnd.gsma.botsharedclientdata.v1.0+json")
                ChatbotsUtils.sendMessageToChatbot(null, uri, sharedClientData, mediaTypeBuilder.build(), false)
                return true
            }
            "com.lanretix.android.cmail.CHATBOT_SHARE_IDENTITY" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == str2) {
                ChatbotsUtils.showLinkMessagesDialog(this)
                return true
            }
            "com.lanretix.android.cmail.CITIZEN_VERIFICATION_INVOKE_METHOD_ERROR" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == str2) {
                    // Retry: the positive button's bundle holds only the params (see
                    // onInvokeMethodResult), so the SDK method is invoked again from the start.
                    invokeCitizenVerificationMethod(
                        typedBundle.get("com.lanretix.android.cmail.CITIZEN_VERIFICATION_PARAMS") as CitizenVerificationParams
                    )
                    return true
                }
                if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == str2) {
                    // Giving up on the error still reports the failed response and continues to
                    // the web view or HTTP report step, using the bundle that also holds the
                    // response and the operation.
                    handleCitizenVerificationResponse(
                        typedBundle.get("com.lanretix.android.cmail.CITIZEN_VERIFICATION_PARAMS") as CitizenVerificationParams,
                        typedBundle.get("com.lanretix.android.cmail.CITIZEN_VERIFICATION_OPERATION_RESPONSE") as CitizenVerificationResponse,
                        typedBundle.get("com.lanretix.android.cmail.CITIZEN_VERIFICATION_OPERATION") as CitizenVerificationOperation
                    )
                    return true
                }
            }
            "com.lanretix.android.cmail.CHATBOT_LINK_MESSAGES" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == str2) {
                    (ChatbotsManager.getInstance() as ChatbotsManagerImpl).linkToken(this.chatUri)
                    return true
                }
                if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == str2) {
                    (ChatbotsManager.getInstance() as ChatbotsManagerImpl).setAnonymizationMode(0, this.chatUri, true)
                    return true
                }
            }
            "com.lanretix.android.cmail.CITIZEN_VERIFICATION_REQUEST_OPEN_WEBVIEW" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == str2) {
                    // The user accepted the verification web page; false instead sends the result
                    // as an HTTP report without any page.
                    handleCitizenVerificationWebview(
                        true,
                        typedBundle.get("com.lanretix.android.cmail.CITIZEN_VERIFICATION_PARAMS") as CitizenVerificationParams,
                        typedBundle.get("com.lanretix.android.cmail.CITIZEN_VERIFICATION_OPERATION_RESPONSE") as CitizenVerificationResponse,
                        typedBundle.get("com.lanretix.android.cmail.CITIZEN_VERIFICATION_OPERATION") as CitizenVerificationOperation
                    )
                    return true
                }
                if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == str2) {
                    handleCitizenVerificationWebview(
                        false,
                        typedBundle.get("com.lanretix.android.cmail.CITIZEN_VERIFICATION_PARAMS") as CitizenVerificationParams,
                        typedBundle.get("com.lanretix.android.cmail.CITIZEN_VERIFICATION_OPERATION_RESPONSE") as CitizenVerificationResponse,
                        typedBundle.get("com.lanretix.android.cmail.CITIZEN_VERIFICATION_OPERATION") as CitizenVerificationOperation
                    )
                    return true
                }
            }
            "com.lanretix.android.cmail.CHATBOT_DOWNLOAD_FAILED" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == str2) {
                    return true
                }
            }
            "com.lanretix.android.cmail.CHATBOT_CALENDAR_ACTION" -> {
                if (str2 == "com.lanretix.android.cmail.CALENDAR_CREATE_AN_EVENT") {
                    val calendarAction = typedBundle.get("com.lanretix.android.cmail.CHATBOT_CALENDAR_ACTION") as CalendarAction
                    // A start or end date that does not parse as ISO 8601 falls back to the
                    // current time, so the event intent always gets two timestamps.
                    val startDate = AppUtils.parseISO8601Date(calendarAction.getStartDate()) ?: Date()
                    val endDate = AppUtils.parseISO8601Date(calendarAction.getEndDate()) ?: Date()
                    val createEventIntent = TypingNotificationHelper.getSharedInstance().createEventIntent(
                        startDate.time,
                        endDate.time,
                        calendarAction.getTitle(),
                        calendarAction.getDescription()
                    )
                    // When no installed activity resolves the calendar intent, the action's
                    // fallback URL is opened instead.
                    if (!DisplayUtils.isIntentResolvable(getContext(), createEventIntent)) {
                        ChatbotMessageHelper.openUrl(this, calendarAction.getFallbackUrl())
                        return true
                    }
                    startActivity(createEventIntent)
                    return true
                }
                if (str2 == "com.lanretix.android.cmail.CALENDAR_SHOW_IN_CALENDAR") {
                    val calendarAction = typedBundle.get("com.lanretix.android.cmail.CHATBOT_CALENDAR_ACTION") as CalendarAction
                    val startDate = AppUtils.parseISO8601Date(calendarAction.getStartDate()) ?: Date()
                    val showCalendarIntent = TypingNotificationHelper.getSharedInstance().createCalendarTimeIntent(startDate.time)
                    if (!DisplayUtils.isIntentResolvable(getContext(), showCalendarIntent)) {
                        ChatbotMessageHelper.openUrl(this, calendarAction.getFallbackUrl())
                        return true
                    }
                    startActivity(showCalendarIntent)
                    return true
                }
            }
            "com.lanretix.android.cmail.CITIZEN_VERIFICATION_REPORT_SERVER_ERROR" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == str2) {
                // Unlocks the orientation locked while the SDK method was running; the
                // server-error dialog needs nothing else.
                AppUtils.unlockOrientation(activity)
                return true
            }
            "com.lanretix.android.cmail.CITIZEN_VERIFICATION_INIT_ERROR" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == str2) {
                    // The init-error dialog only has an OK button, and it still passes the failed
                    // response on to reporting and the web view or report step.
                    handleCitizenVerificationResponse(
                        typedBundle.get("com.lanretix.android.cmail.CITIZEN_VERIFICATION_PARAMS") as CitizenVerificationParams,
                        typedBundle.get("com.lanretix.android.cmail.CITIZEN_VERIFICATION_OPERATION_RESPONSE") as CitizenVerificationResponse,
                        typedBundle.get("com.lanretix.android.cmail.CITIZEN_VERIFICATION_OPERATION") as CitizenVerificationOperation
                    )
                    return true
                }
            }
            "com.lanretix.android.cmail.CHATBOT_CONVERSATION_DECLINED" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == str2) {
                    return true
                }
            }
            "com.lanretix.android.cmail.CHATBOT_SEND_RESPONSE" -> {
                // Sends the stored JSON as a suggestion response unless the chatbot is
                // blacklisted, in which case the blacklisted dialog is shown. Either way the JSON
                // is dropped, so the prompt is not offered again.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == str2) {
                    val jsonResponse = this.mJsonResponse
                    val type = MediaTypeUtils.botSuggestionResponseType()
                    if (ChatbotsUtils.isChatbotBlacklisted(this.chatUri)) {
                        ChatbotsUtils.showBlacklistedDialog(this)
                    } else {
                        val tech = this.presenter.tech
                        UiLog.debug(logTag, "sendMessage", "mContactUri=" + this.chatUri + "; tech=" + tech + "; simSlot=-1")
                        val messageSender = this.chatSession.chatController
                        // Whether the presenter's tech is a file-transfer tech picks the legacy
                        // send path. A SIM slot of -1 appears in both the log line and the send
                        // call.
                        val legacyTech = TechUtils.isFileTransferTech(tech)
                        val callback = TextMessageCallback(this, false)
                        messageSender.sendTextMessageInternal(
                            jsonResponse, legacyTech, -1, type, ChatUtils.smsToMmsConversionMode, ArrayList(), true, callback
                        )
                    }
                    this.mJsonResponse = null
                    return true
                }
                // Negative, cancel and dismiss all discard the pending response without sending
                // it.
                if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == str2 || "com.calmetra.wmc.dialogs.WMCDialog.CANCEL" == str2 || "com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == str2) {
                    this.mJsonResponse = null
                    return true
                }
            }
        }
        return super.handleDialogAction(str, str2, typedBundle)
    }

    /**
     * Forwards the flag as the chat controller's composing state; onResult decides the flag.
     */
    override fun setToolbarVisible(z: Boolean) {
        this.chatSession.chatController.setComposing(z)
    }

    /**
     * Updates the share actions for the current tech, then closes the panel and resets the
     * persistent menu button's selected and activated state when the attachment menu's state is 0.
     */
    override fun refreshMenu() {
        val inputFragment = getInputFragment() as ChatbotChatInputFormFragment?
        if (inputFragment == null) {
            return
        }
        val presenter = this.presenter as ChatbotTechSwitchController
        inputFragment.updateShareActions(presenter.tech, presenter.techState, ListUtils2.listOf(this.chatUri), null)
        if (this.attachmentMenu?.state == 0) {
            inputFragment.closePanel()
            inputFragment.persistentMenuButton.isSelected = false
            inputFragment.persistentMenuButton.isActivated = false
        }
    }

    /**
     * Pushes the remote-config IM byte limit (from getExtraOffset) into the input form only when
     * it changed. The limit is also written into the form's arguments so a recreated form keeps
     * it, and the form's refresh is posted to its view.
     */
    override fun onConfigurationUpdated(configuration: Configuration, z: Boolean) {
        val inputFragment = getInputFragment()
        if (inputFragment != null) {
            val maxBytes = getExtraOffset()
            if (inputFragment.maxBytes != maxBytes) {
                inputFragment.maxBytes = maxBytes
                inputFragment.arguments!!.putInt(".intent.extra.EXTRA_INPUT_MAX_BYTES_FOR_IM", maxBytes)
                inputFragment.view!!.post(InputRunnable(inputFragment, 3))
            }
        }
        runOnUiThread(UiActionRunnable(this, 2))
    }

    /**
     * Choosing the default background while the chatbot has a theme image records a per-user
     * preference, so loadBackground does not put the theme image back. Any other choice clears
     * that preference if it was set.
     */
    override fun enqueueSaveBackground(str: String, str2: String) {
        super.enqueueSaveBackground(str, str2)
        if ("default_background" == str2 && !TextUtils.isEmpty(this.mChatbot!!.getThemeBackgroundImage())) {
            setDefaultBackgroundPreference(true)
            return
        }
        if (hasDefaultBackground()) {
            setDefaultBackgroundPreference(false)
        }
    }

    /**
     * Only the blacklisted flag leads to UI work; a critical change alone is just logged.
     */
    override fun onStateChanged(z: Boolean, z2: Boolean) {
        UiLog.debug(logTag, "onChatbotStatusChanged", "bot " + getChatbotDisplayName() + " critical: " + z + " blacklisted: " + z2)
        if (z2) {
            runOnUiThread(TaskRunnable27(this, 2))
        }
    }

    /**
     * Fallback order for the name: the cached or looked-up chatbot's name, then the contact
     * display name for chatUri, then the user part of the service URI. The result is "" when
     * neither a chatbot nor a URI is available.
     */
    fun getChatbotDisplayName(): String {
        val chatbot = this.mChatbot
        val uri = this.chatUri
        val displayChatbot = chatbot ?: if (uri != null) ChatbotsUtils.getChatbot(uri, false) else null
        if (displayChatbot != null && !TextUtils.isEmpty(displayChatbot.getName())) {
            return displayChatbot.getName()
        }
        // With a chatbot, the URI is built from its service id; without one, chatUri is used
        // directly.
        val serviceIdToUri = if (chatbot != null) ChatbotUriConverter.serviceIdToUri(chatbot.getServiceId()) else uri
        if (serviceIdToUri == null) {
            return ""
        }
        val displayName = ChatUtils.getDisplayName(uri, 0)
        return if (!displayName.isEmpty()) displayName else UriUtils.getUserPart(serviceIdToUri)
    }

    /**
     * Subscribe state of the current chatbot. The code treats 0 as the state in which pending
     * responses are sent and text input may be enabled; any other value postpones both.
     */
    fun getSubscribeState(): Int {
        return (ChatbotsManager.getInstance() as ChatbotsManagerImpl).getSubscribeState(this.mChatbot!!)
    }

    /**
     * After a tech change the toolbar, the input form and the verification flow are all
     * re-evaluated against the current subscribe state.
     */
    @UiThread
    override fun onItemChanged(techInfo: TechInfo, techState: OverlayCallbacks) {
        super.onItemChanged(techInfo, techState)
        refreshToolbar()
        refreshChatbotInput(getSubscribeState())
        toggleCitizenVerificationStatus()
    }

    /**
     * Priority order: a blacklisted chatbot gets no icon even if it is also blocked, then a
     * blocked URI shows the lock icon, then a muted chat shows the mute icon; otherwise there is
     * no icon.
     */
    @DrawableRes
    fun getToolbarIconRes(): Int {
        if (ChatbotsUtils.isChatbotBlacklisted(this.chatUri)) {
            return 0
        }
        if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(this.chatUri)) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.toolbarThreadLockerIcon)
        }
        if (ConversationRegistry.getInstance().isChatMuted(this.chatUri)) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.toolbarThreadMutedIcon)
        }
        return 0
    }

    /**
     * Pages bot history entries by offset and count. When the flag is true, results are narrowed
     * to entries related as ON_CALL_SAME_PEER.
     */
    override fun createFilter(i: Int, i2: Int, z: Boolean): HistoryFilter {
        val historyFilter = HistoryFilter()
        historyFilter.setTypes(HistoryEntryMask.getBotFlags(true))
        historyFilter.setOffset(i.toLong())
        historyFilter.setCount(i2.toLong())
        if (z) {
            val arrayList = ArrayList<HistoryDefinitions.RelationType>()
            arrayList.add(HistoryDefinitions.RelationType.ON_CALL_SAME_PEER)
            historyFilter.setRelationTypes(arrayList)
        }
        return historyFilter
    }

    /**
     * With no chatbot, or an empty title, the description is empty and the subtitle is passed
     * visibility 8 (View.GONE); otherwise 0 (View.VISIBLE).
     */
    @UiThread
    fun refreshSubtitle() {
        val chatbotDescription = mChatbot?.let { ChatbotsUtils.getChatbotTitleWithSuffix(requireContext(), it) }
        val chatbotSue = if (TextUtils.isEmpty(chatbotDescription)) 8 else 0
        toolbar.setSubtitle(chatbotDescription, chatbotSue)
    }

    override fun refreshPresenter() {
        (this.presenter as ChatbotTechSwitchController).refresh()
    }

    /**
     * When the chatbot cannot take text and the second argument is 0, the persistent menu panel is
     * closed and its button's selected and activated state is reset.
     */
    fun onPageStateChanged(i: Int, i2: Int) {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        if (!ChatbotsUtils.hasChatbotSendSupport(this.mChatbot!!) && i2 == 0) {
            val inputFragment = getInputFragment() as ChatbotChatInputFormFragment
            inputFragment.closePanel()
            val chatbotChatInputFormFragment = getInputFragment() as ChatbotChatInputFormFragment
            chatbotChatInputFormFragment.persistentMenuButton.isSelected = false
            chatbotChatInputFormFragment.persistentMenuButton.isActivated = false
            return
        }
    }

    override fun onMessageAdded(params: AnnouncementParams) {
        super.onMessageAdded(params)
    }

    /**
     * In selection mode the saved typing flag is not restored, so updateContent draws no typing
     * indicator.
     */
    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        if (isSelectionEnabled) {
            return
        }
        if (bundle != null) {
            this.isRefreshing = bundle.getBoolean("BUNDLE_KEY_ARGUMENTS_IS_TYPING")
        }
    }

    /**
     * The release task goes on the same serial strand as the init and invoke tasks, so it runs
     * only after any of them already queued. Events of the current operation are then no longer
     * delivered to this fragment.
     */
    fun stopCitizenVerificationProcess() {
        UiLog.debug(logTag, "stopCitizenVerificationProcess", "Stopping Citizen Verification Process")
        val builder = WmcTask.TaskBuilder("WmcCitizenVerificationManager.releaseSdk")
        val strand = Strand.StrandFactory.getOrCreate("WmcCitizenVerificationManager.internal")
        strand.isSerial = true
        builder.strand = strand
        val releaseTask = ReleaseSdkTask()
        builder.runnable = releaseTask
        SettingAction.submitTask(builder)
        val operation = this.mVerificationOperation
        if (operation != null) {
            WmcCitizenVerificationManager.unsubscribeOperationEvents(operation)
        }
    }

    /**
     * Decides what the verification flow does now. Without params nothing happens. A subscribe
     * state other than 0 stops the process. A known operation is resubscribed and any result that
     * arrived meanwhile is handled. Otherwise a new init operation starts.
     */
    fun toggleCitizenVerificationStatus() {
        val params = this.mCitizenVerificationParams ?: return
        val subscribeState = getSubscribeState()
        UiLog.debug(logTag, "toggleCitizenVerificationStatus", "subscribeState=$subscribeState, params=$params")
        if (subscribeState != 0) {
            stopCitizenVerificationProcess()
            return
        }
        val activity = activity
        if (!FragmentUtils.isActivityAlive(activity)) {
            UiLog.debug(logTag, "startCitizenVerificationProcess", "Activity is not available.")
            return
        }
        val currentOperation = this.mVerificationOperation
        if (currentOperation != null) {
            UiLog.debug(
                logTag, "startCitizenVerificationProcess",
                "Starting Citizen Verification Process! currentOperation=$currentOperation"
            )
            WmcCitizenVerificationManager.subscribeOperationEvents(currentOperation, this)
            // A result already left in initPendingResults for the operation is taken out and
            // handled at once. Without one, the operation may already be at the invoke step, so
            // its pending invoke result is checked instead.
            val obtainInitPendingResult = WmcCitizenVerificationManager.initPendingResults.remove(currentOperation)
            UiLog.debug("WmcCitizenVerificationManager", "obtainInitPendingResult", "result=$obtainInitPendingResult")
            if (obtainInitPendingResult == null) {
                handleCurrentInvokeMethodOperation(currentOperation)
            } else {
                UiLog.debug(
                    logTag, "handleCurrentInitVerificationOperation",
                    "Pending result found! Result=$obtainInitPendingResult, operation=$currentOperation"
                )
                onCitizenVerificationInitResult(obtainInitPendingResult, currentOperation)
            }
            return
        }
        // The counter is incremented before it is read. If it was 4, the new operation is named
        // "WmcCitizenVerificationManager.Init.5".
        WmcCitizenVerificationManager.initCounter++
        val name = "WmcCitizenVerificationManager.Init." + WmcCitizenVerificationManager.initCounter
        val operation = CitizenVerificationOperation(name)
        // The subscription is made before the init task is submitted, so a result delivered by the
        // task finds a listener.
        WmcCitizenVerificationManager.subscribeOperationEvents(operation, this)
        UiLog.debug(logTag, "startCitizenVerificationProcess", "Starting Citizen Verification Process! newOperation=$operation")
        setCurrentVerificationOperation(operation)
        val builder = WmcTask.TaskBuilder("WmcCitizenVerificationManager.initSdk")
        val strand = Strand.StrandFactory.getOrCreate("WmcCitizenVerificationManager.internal")
        strand.isSerial = true
        builder.strand = strand
        val initTask = DispatchRunnable24(operation, activity, 2, params)
        builder.runnable = initTask
        SettingAction.submitTask(builder)
    }

    /**
     * Called after a subscription change. A state other than 0 dismisses an open send-response
     * prompt; sendPendingResponse shows it again only when the state is 0.
     */
    @UiThread
    fun refreshAfterSubscription() {
        val subscribeState = getSubscribeState()
        if (subscribeState != 0) {
            WmcDialogHelper.dismissDialog(this, "com.lanretix.android.cmail.CHATBOT_SEND_RESPONSE")
        }
        refreshSubtitle()
        refreshMessageHeader()
        sendPendingResponse()
        // A chatbot whose subscription was skipped is given input as if its state were 0.
        if (ChatbotsUtils.isSubscriptionSkipped(this.mChatbot)) {
            refreshChatbotInput(0)
        } else {
            refreshChatbotInput(subscribeState)
        }
    }

    override fun onItemClick(i: Int, view: View) {
        hideKeyboard()
        // Quick share opens only after the permission check for the chosen mode passes; otherwise
        // the check handles the request.
        if (!QuickShareUtils.verifyQuickShareModePermissions(i, activity, this)) {
            return
        }
        showQuickShareFragment(i, view)
    }

    /**
     * Only a message that timed out or was revoked is refreshed on the UI thread; other status
     * timeouts are ignored.
     */
    override fun onMessageStatusTimeout(chatMessage: UiChatMessage) {
        val chatMessage2: ChatMessage = chatMessage.chatMessage
        if (chatMessage2.timeoutState == ChatMessage.TimeoutState.TIMEOUT_STATE_TIMEOUT || RevocationDefaults.isRevoked(chatMessage2)) {
            runOnUiThread(MultiTaskRunnable2(this, chatMessage))
        }
    }

    /**
     * In selection mode only the edit menu item is updated; otherwise the whole menu is refreshed.
     */
    fun refreshToolbar() {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        if (isSelectionEnabled) {
            updateEditMenuItem()
            return
        }
        refreshMenu()
    }

    /**
     * The URI argument is not used. The typing line names the chatbot by its name, or else by the
     * user part of its service-id URI, or else by "" when neither is available.
     */
    override fun showParticipantTyping(uri: URI?) {
        val chatbot = this.mChatbot
        var serviceIdToUri: URI? = null
        val chatbotDisplayName: String
        if (chatbot != null && !TextUtils.isEmpty(chatbot.getName())) {
            chatbotDisplayName = chatbot.getName()
        } else {
            if (chatbot != null) {
                serviceIdToUri = ChatbotUriConverter.serviceIdToUri(chatbot.getServiceId())
            }
            chatbotDisplayName = if (serviceIdToUri != null) UriUtils.getUserPart(serviceIdToUri) else ""
        }
        sendTextSequences(arrayOf<CharSequence>(chatbotDisplayName), getString(R.string.chat_is_typing))
    }

    override fun getSelectedItems(): List<AppGuideType> {
        return emptyList()
    }

    /**
     * Same filter as onMessageStatusTimeout: only timed-out or revoked messages get the UI
     * refresh.
     */
    override fun onMessageTimeout(chatMessage: UiChatMessage) {
        val chatMessage2 = chatMessage.chatMessage
        if (chatMessage2.timeoutState == ChatMessage.TimeoutState.TIMEOUT_STATE_TIMEOUT || RevocationDefaults.isRevoked(chatMessage2)) {
            runOnUiThread(MultiTaskRunnable2(this, chatMessage))
        }
    }

    /**
     * Comes from a worker thread. It reacts only when all three hold: the chat is closed or
     * failed, the reason is 1, and the URI matches chatUri according to URIUtils.compare. Only
     * then is the UI update posted.
     */
    @WorkerThread
    override fun onChatStateChanged(uri: URI, chatState: ChatDefinitions.ChatState, i: Int) {
        UiLog.debug(logTag, "onChatbotConversationStateChanged", "uri = $uri  | chatState = $chatState | reason = $i")
        if (chatState != ChatDefinitions.ChatState.CHATSTATE_CLOSED && chatState != ChatDefinitions.ChatState.CHATSTATE_FAILED) {
            return
        }
        if (i != 1) {
            return
        }
        if (!URIUtils.compare(uri, this.chatUri)) {
            return
        }
        runOnUiThread(TaskRunnable(this, 10))
    }

    fun hasMoreMessages(): Boolean {
        return false
    }

    override fun getHistoryTypes(): Int {
        return HistoryEntryMask.getBotFlags(true)
    }

    /**
     * Acts only while the subscribe container is hidden (8 is View.GONE). States 2 and 3, and
     * chatbots without send support, leave input visibility as it is.
     */
    override fun updateInputVisibility() {
        val inputFragment = getInputFragment() as ChatbotChatInputFormFragment?
        if (inputFragment != null && inputFragment.subscribeContainer.visibility == 8) {
            val subscribeState = getSubscribeState()
            if (subscribeState != 2 && subscribeState != 3) {
                if (!ChatbotsUtils.hasChatbotSendSupport(this.mChatbot!!)) {
                    return
                }
                super.updateInputVisibility()
            }
        }
    }

    /**
     * The refresh runs as a main-thread task. Its name is built from logTag.
     */
    override fun onFileRemoved(str: String) {
        val builder = WmcTask.TaskBuilder(logTag + ".refreshChatbotUiForStateChanges")
        builder.onMainThread = true
        // Only runs while this fragment is still alive
        val constraints = WeakFragmentHolder(WeakReference(this))
        builder.constraint = constraints
        val refreshTask = RunnableTask4(this, 2)
        builder.runnable = refreshTask
        SettingAction.submitTask(builder)
    }

    /**
     * Only a true flag posts the UI update for the file; false events are dropped.
     */
    override fun onFileStatusChanged(str: String, z: Boolean) {
        if (!z) {
            return
        }
        runOnUiThread(DispatchRunnable21(this, str, 0))
    }

    /**
     * Events for other service ids are dropped. Status 3 posts one update; any other status posts
     * a different one, and only when the flag is true.
     */
    override fun onTransferStatusChanged(str: String, i: Int, z: Boolean) {
        if (str != this.mChatbot!!.getServiceId()) {
            UiLog.debug(logTag, "onChatbotDownloadFailed", "Not the same serviceId, discard event.")
            return
        }
        if (i == 3) {
            runOnUiThread(ActionRunnable12(this, 3))
            return
        }
        if (z) {
            runOnUiThread(FragmentActionRunnable(this, 1))
        }
    }

    override fun onTransferError(currentTransferBot: Chatbot) {
        // The chatbot API tells of a chatbot whose information changed (as the tech controller reads it).
        onChatbotChanged(currentTransferBot)
    }

    /**
     * As with onFileStatusChanged, a false flag is ignored.
     */
    override fun onFileDeleted(str: String, z: Boolean) {
        if (!z) {
            return
        }
        runOnUiThread(ActionRunnable2(1, this, str))
    }

    override fun onFileSaved(str: String, z: Boolean) {
        if (!z) {
            return
        }
        runOnUiThread(DialogRunnable2(1, this, str))
    }

    /**
     * Only an update for the same service id is taken. A copy equal to the current one is
     * discarded; a different copy replaces mChatbot and the UI refresh is posted.
     */
    override fun onChatbotChanged(chatbot: Chatbot) {
        val current = this.mChatbot
        if (current != null && chatbot.getServiceId() == current.getServiceId()) {
            if (current == chatbot) {
                UiLog.debug(logTag, "onChatbotChanged", "Chatbot has not changed, discard event.")
                return
            }
            this.mChatbot = chatbot
            runOnUiThread(RunnableAction(this, 3))
            return
        }
        UiLog.debug(logTag, "onChatbotChanged", "Not the same serviceId, discard event.")
    }

    override fun handleHistoryReady() {
        super.handleHistoryReady()
    }

    /**
     * The theme is stored on the worker thread before the UI refresh is posted, so the runnable
     * reads the new theme.
     */
    @WorkerThread
    override fun onChatThemeChanged(chatTheme: ChatTheme) {
        this.chatTheme = chatTheme
        runOnUiThread(SwitchRunnable2(this, 3))
    }

    @SuppressLint("NonConstantResourceId")
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.error(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }
        if (item.itemId == R.id.action_view_chat_details) {
            val creator = TypingNotificationHelper.getSharedInstance()
            val activity = activity
            val serviceId = mChatbot!!.getServiceId()
            val offset = scrollOffset
            startActivityForResult(
                creator.createChatTypeIntent(activity, ChatbotDetailsActivity::class.java, 1, offset)
                    .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_SERVICE_ID", serviceId),
                86
            )
            return true
        }
        return false
    }

    /**
     * Listeners are registered and the chatbot is re-read before super.onResume, so callbacks
     * fired during base resume already find this fragment registered and mChatbot set.
     */
    override fun onResume() {
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.addChatbotChangeListener(this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatStateListeners.add(this)
        this.mChatbot = ChatbotsUtils.getChatbot(this.chatUri, true)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).addChatbotListenerServiceId(this.mChatbot!!.getServiceId(), this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).addListenerServiceId(this.mChatbot!!.getServiceId(), this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.addTransferListener(this)
        val uri = this.chatUri
        val manager = ChatbotsManager.getInstance() as ChatbotsManagerImpl
        // This URI is marked as temporary and as blacklisted in the manager's sets as they apply;
        // unsubscribeEvents removes the marks again.
        if (ChatbotsUtils.isTemporary(uri)) {
            manager.temporaryUris.add(uri)
        }
        if (ChatbotsUtils.isChatbotBlacklisted(uri)) {
            manager.blacklistedUris.add(uri)
        }
        // The fragment-to-URI entry is what unsubscribeEvents uses to find which URI to unmark.
        manager.conversationListeners.put(this, uri)
        super.onResume()
        // While the passcode screen is showing, header, history and verification are left alone;
        // they run on a later resume.
        if (!isNotPasscodeScreen()) {
            return
        }
        refreshChatbotHeader()
        reloadHistory()
        toggleCitizenVerificationStatus()
    }

    /**
     * Capabilities are refreshed for chatUri whatever URI is reported, and the UI update is posted
     * from the worker thread.
     */
    @WorkerThread
    override fun onBlockedStateChanged(uri: URI, z: Boolean) {
        CapabilitiesManager.getInstance().refreshCapabilitiesIfStale(this.chatUri)
        runOnUiThread(ActionRunnable12(this, 4))
    }

    /**
     * Creates the resume controller that subscribeEvents and unsubscribeEvents rely on.
     */
    override fun initChatNotification(bundle: Bundle) {
        super.initChatNotification(bundle)
        this.mActionHandler = ResumeController(this)
    }

    /**
     * Builds the input-form arguments. A blacklisted chatbot gets the disabled hint, and a
     * non-temporary anonymous chatbot gets the anonymous-message hint.
     */
    override fun getItemFactory(): InputFormArgs {
        val args = InputFormArgs()
        args.isGroup = false
        args.uri = this.chatUri
        if (ChatbotsUtils.isChatbotBlacklisted(args.uri)) {
            args.disabledHint = getString(R.string.chat_input_disabled_chatbot_blacklisted)
        }
        if (!ChatbotsUtils.isTemporary(this.chatUri) &&
            ChatbotsUtils.isAnonymousChatbot(ChatbotsUtils.getChatbot(this.chatUri, false).getServiceId())
        ) {
            args.hint = getString(R.string.chatbot_anonymous_message_hint)
        }
        return args
    }

    /**
     * Rebuilds everything that depends on the chatbot: title and icons, avatar, presenter, menu,
     * background, history header, pending response, input form and bottom content. It does nothing
     * when the fragment is gone or a selection is active.
     */
    @UiThread
    fun refreshChatbotHeader() {
        if (FragmentUtils.isFragmentAlive(this) && !isSelectionEnabled) {
            // A verified chatbot shows the verified icon beside the title, with the status icon
            // from getToolbarIconRes set separately. Otherwise the status icon sits beside the
            // title.
            if (this.mChatbot!!.isVerifiedActive()) {
                val verifiedIcon = AttributeManager.INSTANCE.getResourceId(R.attr.chatbotChatVerifiedIcon)
                this.toolbar.setTitleWithDrawable(getChatbotDisplayName(), verifiedIcon, false)
                this.toolbar.setDrawable(getToolbarIconRes(), true)
            } else {
                this.toolbar.setTitleWithDrawable(getChatbotDisplayName(), getToolbarIconRes(), true)
            }
            refreshSubtitle()
            if (!isSelectionEnabled) {
                // The avatar is requested at the toolbar logo size, with the placeholder derived
                // from the service id and the chatbot icon URL; AvatarLoadCallback receives the
                // result.
                val imageSize = toolbar.logoSize
                val avatarBuilder = AvatarBuilder.AvatarBuilderConfig()
                avatarBuilder.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style)
                avatarBuilder.placeholderResId = AppRating.getChatbotAvatarResId(this.mChatbot!!.getServiceId())
                avatarBuilder.url = this.mChatbot!!.getIcon()
                avatarBuilder.size = AvatarSize(imageSize, imageSize)
                avatarBuilder.callback = AvatarLoadCallback(this)
                val loader = SingletonProvider.getInstance()
                val request = AvatarBuilder(avatarBuilder)
                loader.getAvatar(request)
            }
            refreshPresenterInit()
            refreshToolbar()
            invalidateOptions()
            loadBackground()

            val adapter = this.messageAdapter
            val context = Objects.requireNonNull(getContext())
            val chatbot = this.mChatbot
            // Built the same way as in getTopEntry, so the adapter header matches the top entry.
            val header = ChatbotHeaderItem(context, this, HistoryEntryUtils.createEmptyEntryData())
            header.logTag = "ChatbotChatMessageHeader"
            header.item = chatbot
            adapter.setHeader(header)
            sendPendingResponse()
            refreshChatbotInput(getSubscribeState())

            val bottomContent = getBottomContentFragment()
            // The bottom content, such as the persistent menu fragment, gets the new chatbot. It
            // is told whether the menu is usable: a persistent menu exists and interaction with
            // the chatbot is not disabled.
            if (bottomContent is ChatbotChangedListener) {
                bottomContent.onChatbotChanged(this.mChatbot!!)
            }
            if (bottomContent is StateChangeCallback) {
                val menuEnabled = ChatbotsUtils.hasPersistentMenu(this.mChatbot) &&
                    !ChatbotsUtils.isChatbotInteractionDisabled(this.chatUri)
                bottomContent.onStateChanged(menuEnabled)
            }
            refreshSubtitle()
            refreshMessageHeader()
        }
    }

    /**
     * Saves the fields that onActivityCreated and initViews read back. Optional values are written
     * only when non-null, so on restore their getters return null.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putBoolean("BUNDLE_KEY_ARGUMENTS_IS_TYPING", isRefreshing)
        bundle.putBoolean("BUNDLE_KEY_ARGUMENTS_DEVICE_CONFIGURATION_CHANGED", activity!!.isChangingConfigurations)
        val jsonResponse = this.mJsonResponse
        if (jsonResponse != null) {
            bundle.putString("BUNDLE_KEY_ARGUMENTS_JSON_RESPONSE", jsonResponse)
        }
        val temporaryMessage = this.mTemporaryMessage
        if (temporaryMessage != null) {
            bundle.putCharSequence("BUNDLE_KEY_ARGUMENTS_TEMPORARY_MESSAGE", temporaryMessage)
        }
        val params = this.mCitizenVerificationParams
        if (params != null) {
            bundle.putParcelable("BUNDLE_KEY_ARGUMENTS_CITIZEN_VERIFICATION_PARAMS", params)
        }
        bundle.putBoolean("BUNDLE_KEY_ARGUMENTS_IS_CHATBOT_SHARE_AVAILABLE", chatbotShareAvailable)
        bundle.putBoolean("BUNDLE_KEY_ARGUMENTS_IS_CHATBOT_TEXT_AVAILABLE", isChatbotTextAvailable)
        super.onSaveInstanceState(bundle)
    }

    /**
     * Creates the input form once. Target code 81 routes its results into processActivityResult.
     * commitNowAllowingStateLoss makes the form findable through getInputFragment as soon as this
     * returns.
     */
    override fun ensureInputForm(): ChatInputFormFragment {
        var fragment = getInputFragment() as ChatbotChatInputFormFragment?
        if (fragment == null) {
            fragment = ChatbotChatInputFormFragment()
            fragment.arguments = createInputFormArguments()
            fragment.setTargetFragment(this, 81)
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_input_form, fragment)
                .commitNowAllowingStateLoss()
        }
        return fragment
    }

    override fun getViewForItem(item: AppGuideType): View? {
        return null
    }

    /**
     * Runs only once per arguments (until argumentsRead is set) and only while the fragment is
     * added. Each action is checked against what the chatbot supports before being posted.
     */
    override fun handleExternalAction(bundle: Bundle?, str: String) {
        var available = false
        if (!argumentsRead && isAdded) {
            when (str) {
                "com.lanretix.android.cmail.intent.action.START_LOCATION_FILE_PICKER",
                "com.lanretix.android.cmail.intent.action.START_GEO_LOCATION_PUSH" -> {
                    // Location actions are available only when the chatbot's service URI passes
                    // the standalone-contact capability filter; a service id with no URI leaves
                    // them unavailable.
                    val chatbot = ChatbotsUtils.getChatbot(this.chatUri, false)
                    val serviceIdToUri = ChatbotUriConverter.serviceIdToUri(chatbot.getServiceId())
                    if (serviceIdToUri != null) {
                        available = !ListUtils2.isNullOrEmpty(
                            ChatCapabilityFilter.filterStandaloneContacts(ListUtils2.listOf(serviceIdToUri), false)
                        )
                    }
                }
                "com.lanretix.android.cmail.intent.action.START_DIRECT_SHARE",
                "com.lanretix.android.cmail.intent.extra.ACTION_START_IMAGES_RESULT_FT",
                "com.lanretix.android.cmail.intent.action.START_FT_FILE_PICKER" ->
                    available = ChatbotsUtils.hasChatbotJoynSupport(ChatbotsUtils.getChatbot(this.chatUri, false))
                "com.lanretix.android.cmail.intent.action.ACTION_CHATBOT_START_CHAT" ->
                    available = ChatbotsUtils.hasChatbotSendSupport(ChatbotsUtils.getChatbot(this.chatUri, false))
                else -> {
                    UiLog.debug(logTag, "isIntentActionAvailable", "Action=$str is available!")
                    available = true
                }
            }
            if (available) {
                // The action is posted to the current thread's Looper and so runs after this call
                // returns, not inside it.
                Handler().post(PendingTask(this, str, bundle!!, 1))
            }
        }
    }

    /**
     * Ends the verification flow. With true it opens the verification URL in a web view. With
     * false it resubscribes the operation for invoke results and sends the URL as an asynchronous
     * HTTP GET through OkHttp. Both paths then stop the process and clear the params.
     */
    fun handleCitizenVerificationWebview(
        z: Boolean,
        params: CitizenVerificationParams,
        response: CitizenVerificationResponse,
        operation: CitizenVerificationOperation
    ) {
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.error(logTag, "handleCitizenVerificationRequestToOpenWebview", "Fragment not available. Not opening web view")
            return
        }
        // The orientation locked for the SDK call is released before any page or request starts.
        AppUtils.unlockOrientation(activity)
        if (z) {
            val serverUrl = WmcCitizenVerificationManager.buildVerificationRequest(params, response, true)
            UiLog.debug(logTag, "handleCitizenVerificationRequestToOpenWebview", "Opening web view with url=[$serverUrl]")
            val creator = TypingNotificationHelper.getSharedInstance()
            val intent = creator.createWebViewIntent(context, serverUrl.toString(), true, null)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_TOOLBAR_TITLE_DYNAMIC", true)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_SUPPORTS_DEEP_LINK", true)
            startActivity(intent)
        } else {
            UiLog.debug(logTag, "handleCitizenVerificationRequestToOpenWebview", "WebView should not be opened!")
            // The operation is made current and resubscribed before the request is enqueued, so
            // the report result reaches onInvokeMethodResult.
            setCurrentVerificationOperation(operation)
            WmcCitizenVerificationManager.subscribeInvokeMethodOperationEvents(operation, this)
            val serverUrl = WmcCitizenVerificationManager.buildVerificationRequest(params, response, false)
            val onSuccess = SuccessCallback(operation, 1)
            val onError = SuccessCallback(operation, 1)
            UiLog.debug("WmcCitizenVerificationAnalytics", "reportHttp", "serverUrl=$serverUrl")
            val client = ReportingDefaults.reportingAnalytics.value
            val requestBuilder = okhttp3.Request.Builder()
            requestBuilder.url(serverUrl)
            requestBuilder.method("GET", null)
            client.newCall(requestBuilder.build()).enqueue(CitizenVerificationCallback(serverUrl, onError, onSuccess))
        }
        // Clearing the params after stopping means the next toggleCitizenVerificationStatus does
        // nothing.
        stopCitizenVerificationProcess()
        this.mCitizenVerificationParams = null
    }

    /**
     * Returns null when the chatbot has no persistent menu. Otherwise it creates the menu fragment
     * with the items and the interaction flag, and target code 82 so that item selections reach
     * processActivityResult.
     */
    override fun getChatbotBottomContent(): BottomContentFragment? {
        val serviceId = this.mChatbot!!.getServiceId()
        val list = (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.getPersistentMenu(serviceId)
        if (ListUtils2.isNullOrEmpty(list)) {
            UiLog.debug(logTag, "getChatbotBottomContent", "createBottomContentFragment. No persistent menu found")
            return null
        }
        val interactionEnabled = !ChatbotsUtils.isChatbotInteractionDisabled(this.chatUri)
        val menuItems = ArrayList(list)
        val fragment = ChatbotPersistentMenuFragment()
        val bundle = Bundle(3)
        bundle.putParcelableArrayList("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_PERSISTENT_MENU", menuItems)
        bundle.putBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_PERSISTENT_MENU_INTERACTION", interactionEnabled)
        fragment.arguments = bundle
        fragment.setTargetFragment(this, 82)
        return fragment
    }

    fun onContactUriChanged(uri: URI?) {}

    /**
     * The chatbot's theme image is used only when all of these hold: the user has set no
     * background path, the chatbot has a theme image, no background file exists for this user, and
     * the default-background preference is unset. Otherwise the base loader runs.
     */
    override fun loadBackground() {
        if (FragmentUtils.isFragmentAlive(this) && !isSelectionEnabled) {
            if (TextUtils.isEmpty(this.backgroundPath) && !TextUtils.isEmpty(mChatbot!!.getThemeBackgroundImage()) &&
                !BackgroundUtils.getBackgroundFile(chatUri.username).exists() && !hasDefaultBackground()
            ) {
                val pendingRequest = this.mavatarRequest
                if (pendingRequest != null) {
                    Glide.with(COMLibApp.getContext()).clear(pendingRequest)
                }
                this.mavatarRequest = GlideUtils.loadImage(
                    this.mChatbot!!.getThemeBackgroundImage(), Int.MIN_VALUE, Int.MIN_VALUE, 0L,
                    object : BitmapLoadListener {
                        override fun onBitmapLoaded(bitmap: Bitmap?) {
                            // Only a non-null bitmap is applied; a failed load leaves the current
                            // background unchanged.
                            if (bitmap != null) this@ChatbotChatFragment.onImageShared(bitmap)
                        }

                        override fun onBitmapFailed() {}
                    }
                )
                return
            }
            super.loadBackground()
        }
    }

    /**
     * True only when the per-user preference is set and the default background file exists. If
     * either is missing, the preference is removed as a side effect, so a stale flag does not
     * survive.
     */
    fun hasDefaultBackground(): Boolean {
        if (PreferencesManager.getInstance(false).getBoolean("CHATBOT_HAS_DEFAULT_BACKGROUND_PREFERENCE" + chatUri.username, false) &&
            BackgroundUtils.getBackgroundFile("default_background").exists()
        ) {
            return true
        }
        PreferencesManager.getInstance(false).remove("CHATBOT_HAS_DEFAULT_BACKGROUND_PREFERENCE" + chatUri.username)
        return false
    }

    /**
     * The key is suffixed with the chat URI's username, so each chatbot keeps its own choice.
     */
    fun setDefaultBackgroundPreference(z: Boolean) {
        if (!z) {
            PreferencesManager.getInstance(false).remove("CHATBOT_HAS_DEFAULT_BACKGROUND_PREFERENCE" + chatUri.username)
            return
        }
        PreferencesManager.getInstance(false).putBoolean("CHATBOT_HAS_DEFAULT_BACKGROUND_PREFERENCE" + chatUri.username, true)
    }

    override fun getSelectedCount(): Int {
        return 1
    }

    override fun restoreState(bundle: Bundle?): BaseFragment {
        return ChatbotTechSwitchController(bundle, this.chatUri)
    }

    /**
     * The remote-config IM byte limit, compared and pushed into the input form by
     * onConfigurationUpdated.
     */
    override fun getExtraOffset(): Int {
        return RemoteConfig.instance.getMaxImBytes()
    }

    /**
     * A null chatUri closes the screen before anything else is read. On a fresh start the pending
     * response, message and params come from the arguments; after recreation, from the saved
     * bundle, along with both availability flags.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        if (this.chatUri == null) {
            UiLog.error(logTag, "onActivityCreated", "Contact URI is null. Chat screen will finish")
            closeChatScreen()
            return
        }
        if (bundle == null) {
            val arguments = arguments
            if (arguments != null) {
                if (arguments.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_JSON_RESPONSE")) {
                    this.mJsonResponse = arguments.getString("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_JSON_RESPONSE")
                }
                if (arguments.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_MESSAGE")) {
                    this.mTemporaryMessage = arguments.getCharSequence("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_MESSAGE")
                }
                if (arguments.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_CITIZEN_VERIFICATION_PARAMS")) {
                    this.mCitizenVerificationParams =
                        arguments.getParcelable("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_CITIZEN_VERIFICATION_PARAMS")
                }
            }
        } else {
            this.mJsonResponse = bundle.getString("BUNDLE_KEY_ARGUMENTS_JSON_RESPONSE")
            this.mTemporaryMessage = bundle.getCharSequence("BUNDLE_KEY_ARGUMENTS_TEMPORARY_MESSAGE")
            this.chatbotShareAvailable = bundle.getBoolean("BUNDLE_KEY_ARGUMENTS_IS_CHATBOT_SHARE_AVAILABLE")
            this.isChatbotTextAvailable = bundle.getBoolean("BUNDLE_KEY_ARGUMENTS_IS_CHATBOT_TEXT_AVAILABLE")
            this.mCitizenVerificationParams = bundle.getParcelable("BUNDLE_KEY_ARGUMENTS_CITIZEN_VERIFICATION_PARAMS")
        }
    }

    /**
     * The listener is detached and the background load cancelled, so no callback reaches a
     * destroyed view. A verification still owed is stopped here and resumed by
     * toggleCitizenVerificationStatus on the next onResume.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val actionHandler = this.mActionHandler
        if (actionHandler != null) {
            actionHandler.listener = null
        }
        val pendingRequest = this.mavatarRequest
        if (pendingRequest != null) {
            Glide.with(COMLibApp.getContext()).clear(pendingRequest)
        }
        if (this.mCitizenVerificationParams != null) {
            stopCitizenVerificationProcess()
        }
    }

    /**
     * Reconfigures the input form for subscribe state i; callers pass getSubscribeState() or 0. It
     * does nothing when the fragment is gone or a selection is active.
     */
    fun refreshChatbotInput(i: Int) {
        if (!FragmentUtils.isFragmentAlive(this) || isSelectionEnabled) {
            return
        }
        val inputFragment = getInputFragment() as ChatbotChatInputFormFragment
        val w: Boolean = ChatbotsUtils.isChatbotBlacklisted(chatUri)
        if (w) {
            val string = getString(R.string.chat_input_disabled_chatbot_blacklisted)
            // The disabled hint goes into the form's arguments, so the form can read it when it
            // draws the disabled state.
            inputFragment.arguments!!.putString(".intent.extra.EXTRA_INPUT_HINT_FOR_CHAT_DISABLED", string)
        }
        // Text is available when the chatbot supports sending and is not blacklisted; sharing is
        // available when it supports joyn and is not blacklisted.
        if (i == 0 && inputFragment.isChatEnabled()) {
            val z2 = ChatbotsUtils.hasChatbotSendSupport(this.mChatbot!!) && !w
            val z3 = ChatbotsUtils.hasChatbotJoynSupport(this.mChatbot!!) && !w
            UiLog.debug(logTag, "refreshChatbotChatInput", "chatbotTextAvailable=$z2 | chatbotShareAvailable=$z3")
            // Without text support, the typed text is stashed (unless something is already
            // stashed) and the box is emptied. Once text support returns, the stash is put back
            // and cleared.
            if (!z2) {
                if (TextUtils.isEmpty(this.mTemporaryMessage)) {
                    this.mTemporaryMessage = inputFragment.getInputText()
                }
                inputFragment.setInputText("", true)
            } else if (!TextUtils.isEmpty(this.mTemporaryMessage)) {
                inputFragment.setInputText(this.mTemporaryMessage, true)
                this.mTemporaryMessage = null
            }
            // The flags make these calls fire only on transitions. The first refresh with text
            // support enables input once, and later refreshes skip it. Disabling happens only
            // after both flags had been set and neither capability remains.
            if (z2 && !isChatbotTextAvailable) {
                isChatbotTextAvailable = true
                inputFragment.setInputEnabled(true)
            } else if (z3 && !chatbotShareAvailable && !z2) {
                chatbotShareAvailable = true
                inputFragment.setShareEnabled(false)
            } else if (!z2 && isChatbotTextAvailable && !z3 && chatbotShareAvailable) {
                chatbotShareAvailable = false
                isChatbotTextAvailable = false
                inputFragment.setInputEnabled(false)
                this.attachmentMenu?.setVisible(false)
            }
        } else {
            // Not in state 0, or the chat is disabled: input is turned off and the attachment menu
            // is hidden.
            inputFragment.setInputEnabled(false)
            this.attachmentMenu?.setVisible(false)
        }
        val chatbot = this.mChatbot!!
        inputFragment.techState = i
        // The subscribe container is hidden for a blacklisted chatbot and for one that allows no
        // subscribers. It is shown with the start button when the tech state is neither 0 nor -1
        // and chatbots are enabled. With -1 the container is left as it is.
        if (ChatbotsUtils.isChatbotBlacklisted(inputFragment.conversationUri)) {
            inputFragment.subscribeContainer.visibility = 8
            inputFragment.subscribeButton.setOnClickListener(null)
        } else if (!chatbot!!.isAllowSubscribers()) {
            inputFragment.subscribeContainer.visibility = 8
            inputFragment.subscribeButton.setOnClickListener(null)
        } else if (inputFragment.techState != 0 && ServiceFeatures.isChatbotEnabled()) {
            if (inputFragment.techState != -1) {
                inputFragment.setInputEnabled(false)
                inputFragment.closePanel()
                inputFragment.setAttachEnabled(false)
                inputFragment.updateLayout()
                inputFragment.subscribeContainer.visibility = 0
                inputFragment.subscribeButton.setText(R.string.bot_start_action)
                inputFragment.subscribeButton.setOnClickListener(InputClickListener(inputFragment, 1))
            }
        } else {
            inputFragment.subscribeContainer.visibility = 8
            inputFragment.subscribeButton.setOnClickListener(null)
        }
        inputFragment.updateLayout()
        // The persistent menu shows only in state 0 with a menu present. A restricted chatbot, or
        // one with neither send nor joyn support, shows the menu alone. A disable-error chat state
        // hides it. Otherwise the button appears and the panel auto-opens unless the user already
        // toggled it.
        if (i == 0 && ChatbotsUtils.hasPersistentMenu(chatbot)) {
            val serviceIdToUri = ChatbotUriConverter.serviceIdToUri(chatbot.getServiceId())
            val inputDisabled = if (!ChatFileTransferUtils.isChatbotUri(serviceIdToUri)) false
            else ChatbotsUtils.isRestrictedChatbot(ChatbotsUtils.getChatbot(serviceIdToUri, false))
            if (inputDisabled) {
                inputFragment.showPersistentMenuOnly()
            } else if (inputFragment.chatState == ChatEnableState.DISABLE_ERROR) {
                inputFragment.persistentMenuButton.visibility = 8
                inputFragment.menuDivider.visibility = 8
                inputFragment.closePanel()
            } else if (ChatbotsUtils.hasPersistentMenu(chatbot) && !ChatbotsUtils.hasChatbotSendSupport(chatbot) &&
                !ChatbotsUtils.hasChatbotJoynSupport(chatbot)
            ) {
                inputFragment.showPersistentMenuOnly()
            } else {
                inputFragment.menuDivider.visibility = 8
                inputFragment.persistentMenuButton.visibility = 0
                inputFragment.persistentMenuButton.setOnClickListener(PersistentMenuClickListener(inputFragment, 0))
                if (!inputFragment.persistentMenuButton.isSelected && !inputFragment.persistentMenuButton.isActivated && inputFragment.isMenuAutoOpen()) {
                    inputFragment.openPanel()
                }
            }
        } else {
            inputFragment.persistentMenuButton.visibility = 8
            inputFragment.menuDivider.visibility = 8
            inputFragment.closePanel()
        }
        inputFragment.currentTech?.let { inputFragment.updateInputHint(it) }
        inputFragment.updateSendButton()
    }

    /**
     * Reports the SDK method call to analytics, then either asks before opening the web page or
     * sends the result straight away as an HTTP report.
     */
    fun handleCitizenVerificationResponse(
        params: CitizenVerificationParams,
        response: CitizenVerificationResponse,
        operation: CitizenVerificationOperation
    ) {
        val method = params.methodType
        UiLog.debug("WmcCitizenVerificationAnalytics", "reportWA", "method=$method, response=$response")
        val callback = AnalyticsApiParams()
        val data = ReportGenericData.makeInternalReportEvent("jpki-sdk-method-call")
        data.addPayload("module", "jpki")
        // Method types 1 to 4 map to the SDK function names. Any other value logs a warning and
        // reports an empty function name.
        val functionName = when (method) {
            1 -> "checkRevocationUserCertTicket"
            2 -> "checkRevocationSignCertTicket"
            3 -> "checkCertSerialUserCertTicket"
            4 -> "checkCertSerialSignCertTicket"
            else -> {
                UiLog.warn("CitizenVerificationParamsFactory", "getInvokableMethodName", "Unexpected method=$method")
                ""
            }
        }
        data.addPayload("jpki-sdk-method-call-function", functionName)
        data.addPayload("jpki-sdk-method-call-result", response.errorCode)
        data.addPayload("jpki-sdk-method-call-token", response.ticket)
        AnalyticsManager.getInstance().onReportFailed(data, callback)
        if (params.openUri == 2) {
            // Ask the user before opening the verification web page
            val typedBundle = TypedBundle(Bundle())
            typedBundle.putParcelable("com.lanretix.android.cmail.CITIZEN_VERIFICATION_PARAMS", params)
            typedBundle.putParcelable("com.lanretix.android.cmail.CITIZEN_VERIFICATION_OPERATION_RESPONSE", response)
            typedBundle.putParcelable("com.lanretix.android.cmail.CITIZEN_VERIFICATION_OPERATION", operation)
            val extras = TypedBundle(Bundle())
            val results = TypedBundle(Bundle())
            val buttons = ArrayList<WmcDialogAction>()
            val checkboxes = ArrayList<ChatOption>()
            val title = R.string.my_number_open_web_title.toString()
            val message = R.string.my_number_open_web_message.toString()
            val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            positiveButton.text = R.string.my_number_open_web_button_open.toString()
            positiveButton.extras = typedBundle
            buttons.add(positiveButton.build())
            val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            negativeButton.text = R.string.my_number_open_web_button_cancel.toString()
            negativeButton.extras = typedBundle
            buttons.add(negativeButton.build())
            WmcDialogHelper.showDialog(
                this,
                WMCDialog(
                    "com.lanretix.android.cmail.CITIZEN_VERIFICATION_REQUEST_OPEN_WEBVIEW", true, false, false, title,
                    message, false, buttons, checkboxes, extras, results, null, null
                )
            )
            return
        }
        // Any openUri value other than 2 skips the question and reports through HTTP without a web
        // page.
        handleCitizenVerificationWebview(false, params, response, operation)
    }

    /**
     * Handles the init result. It first unsubscribes the operation and clears it, so a later call
     * starts fresh; it then needs the params, which are still set while the flow runs.
     */
    override fun onCitizenVerificationInitResult(response: CitizenVerificationResponse, operation: CitizenVerificationOperation) {
        UiLog.debug(logTag, "onInitResult", "response=$response, operation=$operation")
        WmcCitizenVerificationManager.unsubscribeOperationEvents(operation)
        setCurrentVerificationOperation(null)
        val params = this.mCitizenVerificationParams
        if (params == null) {
            UiLog.reportAssertException(IllegalStateException("Invalid citizen verification params!"))
            return
        }
        // A failed init locks the orientation only when none is requested (-1 is
        // SCREEN_ORIENTATION_UNSPECIFIED), then shows the init-error dialog whose OK continues the
        // flow in handleDialogAction.
        if (!response.isSuccessful) {
            val activity = activity
            if (FragmentUtils.isActivityAlive(activity) && activity!!.requestedOrientation == -1) {
                AppUtils.lockOrientation(activity)
            }
            val typedBundle = TypedBundle(Bundle())
            typedBundle.putParcelable("com.lanretix.android.cmail.CITIZEN_VERIFICATION_PARAMS", params)
            typedBundle.putParcelable("com.lanretix.android.cmail.CITIZEN_VERIFICATION_OPERATION_RESPONSE", response)
            typedBundle.putParcelable("com.lanretix.android.cmail.CITIZEN_VERIFICATION_OPERATION", operation)
            val extras = TypedBundle(Bundle())
            val results = TypedBundle(Bundle())
            val buttons = ArrayList<WmcDialogAction>()
            val checkboxes = ArrayList<ChatOption>()
            val title = R.string.my_number_error_init_title.toString()
            val message = R.string.my_number_error_init_message.toString()
            val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            positiveButton.text = R.string.my_number_error_init_button_ok.toString()
            positiveButton.extras = typedBundle
            buttons.add(positiveButton.build())
            WmcDialogHelper.showDialog(
                this,
                WMCDialog(
                    "com.lanretix.android.cmail.CITIZEN_VERIFICATION_INIT_ERROR", true, false, false, title, message,
                    false, buttons, checkboxes, extras, results, null, null
                )
            )
            return
        }
        // A ticket saying init was already performed ends the handling here, without invoking the
        // method.
        if (response.ticket == "com.calmetra.wmc.citizenverification.INIT_ALREADY_PERFORMED") {
            return
        }
        invokeCitizenVerificationMethod(params)
    }

    /**
     * Starts the SDK method call, unless an operation is already current; in that case only its
     * pending invoke result is checked.
     */
    fun invokeCitizenVerificationMethod(cmailInitParams: CitizenVerificationParams) {
        val currentOperation = this.mVerificationOperation
        if (currentOperation != null) {
            handleCurrentInvokeMethodOperation(currentOperation)
            return
        }
        WmcCitizenVerificationManager.invokeCounter++
        val name = "WmcCitizenVerificationManager.Invoke." + WmcCitizenVerificationManager.invokeCounter
        val operation = CitizenVerificationOperation(name)
        // Subscribed before the task is executed, so the result finds this fragment. The task uses
        // the same serial strand as init and release.
        WmcCitizenVerificationManager.subscribeInvokeMethodOperationEvents(operation, this)
        UiLog.debug(logTag, "invokeCitizenVerificationMethod", "Invoking Citizen Verification Method! operation=$operation")
        setCurrentVerificationOperation(operation)
        val builder = WmcTask.TaskBuilder("WmcCitizenVerificationManager.invokeSdkMethod")
        val strand = Strand.StrandFactory.getOrCreate("WmcCitizenVerificationManager.internal")
        strand.isSerial = true
        builder.strand = strand
        val invokeTask = DispatchRunnable26(6, cmailInitParams, operation)
        builder.runnable = invokeTask
        ExecutorProvider.execute(WmcTask(builder))
        val activity = activity
        // The orientation stays locked while the SDK method runs. It is unlocked in
        // handleCitizenVerificationWebview or by the report-error dialog.
        if (FragmentUtils.isActivityAlive(activity) && activity!!.requestedOrientation == -1) {
            AppUtils.lockOrientation(activity)
        }
    }

    /**
     * Removes this fragment's invoke subscription for the operation and clears the current
     * operation before branching on the result.
     */
    override fun onInvokeMethodResult(response: CitizenVerificationResponse, operation: CitizenVerificationOperation) {
        UiLog.debug(logTag, "notifyInvokeMethodResult", "sdkResponse=$response, operation=$operation")
        val listener = WmcCitizenVerificationManager.invokeMethodOperationSubscribers.remove(operation)
        UiLog.debug(
            "WmcCitizenVerificationManager", "unsubscribeInvokeMethodOperationEvents",
            "listener=$listener, operation=$operation"
        )
        setCurrentVerificationOperation(null)
        // A result with the reporting ticket ends the flow. Success needs nothing more; failure
        // shows the server-error dialog, whose OK unlocks the orientation.
        if (response.ticket == "com.calmetra.wmc.citizenverification.HTTP_GET_REPORTING_TICKET") {
            if (!response.isSuccessful) {
                val extras = TypedBundle(Bundle())
                val results = TypedBundle(Bundle())
                val buttons = ArrayList<WmcDialogAction>()
                val checkboxes = ArrayList<ChatOption>()
                val title = R.string.my_number_server_request_failed_title.toString()
                val message = R.string.my_number_server_request_failed_message.toString()
                val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                positiveButton.text = R.string.my_number_server_request_failed_button_ok.toString()
                buttons.add(positiveButton.build())
                WmcDialogHelper.showDialog(
                    this,
                    WMCDialog(
                        "com.lanretix.android.cmail.CITIZEN_VERIFICATION_REPORT_SERVER_ERROR", true, false, false,
                        title, message, false, buttons, checkboxes, extras, results, null, null
                    )
                )
            }
            return
        }
        val params = this.mCitizenVerificationParams
        if (params == null) {
            UiLog.reportAssertException(IllegalStateException("Invalid citizen verification params!"))
            return
        }
        // A successful method result goes on to reporting and the web view or report step; a
        // failure opens the error dialog below.
        if (response.isSuccessful) {
            handleCitizenVerificationResponse(params, response, operation)
            return
        }
        // The retry button carries only the params. The cancel or OK button also carries the
        // response and the operation so the flow can continue.
        val retryBundle = TypedBundle(Bundle())
        retryBundle.putParcelable("com.lanretix.android.cmail.CITIZEN_VERIFICATION_PARAMS", params)
        val errorBundle = TypedBundle(Bundle())
        errorBundle.putParcelable("com.lanretix.android.cmail.CITIZEN_VERIFICATION_PARAMS", params)
        errorBundle.putParcelable("com.lanretix.android.cmail.CITIZEN_VERIFICATION_OPERATION_RESPONSE", response)
        errorBundle.putParcelable("com.lanretix.android.cmail.CITIZEN_VERIFICATION_OPERATION", operation)
        val message = getString(R.string.my_number_error_method_message_format, response.errorMessage)
        val dialogBuilder = DialogBuilder("com.lanretix.android.cmail.CITIZEN_VERIFICATION_INVOKE_METHOD_ERROR")
        dialogBuilder.title = R.string.my_number_error_method_title.toString()
        dialogBuilder.setSubtitle(message)
        when (response.errorCode) {
            // These errors can be retried by the user
            "ES101", "ES102", "ES103", "ES104", "ES901", "ES301" -> {
                val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                negativeButton.text = R.string.my_number_error_method_button_cancel.toString()
                negativeButton.extras = errorBundle
                dialogBuilder.addItem(negativeButton)
                val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                positiveButton.text = R.string.my_number_error_method_button_retry.toString()
                positiveButton.extras = retryBundle
                dialogBuilder.addItem(positiveButton)
            }
            else -> {
                val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                negativeButton.text = R.string.my_number_error_method_button_ok.toString()
                negativeButton.extras = errorBundle
                dialogBuilder.addItem(negativeButton)
            }
        }
        // The dialog cannot be dismissed, so the flow always resumes through one of its buttons.
        dialogBuilder.isCancelable = false
        dialogBuilder.show(this)
    }

    /**
     * Delivers a result that arrived while no fragment was subscribed. With none pending, the
     * subscription waits for the callback.
     */
    fun handleCurrentInvokeMethodOperation(operation: CitizenVerificationOperation) {
        val pendingResult = WmcCitizenVerificationManager.invokeMethodPendingResults.remove(operation)
        UiLog.debug("WmcCitizenVerificationManager", "obtainInvokeMethodPendingResult", "result=$pendingResult")
        if (pendingResult == null) {
            return
        }
        UiLog.debug(
            logTag,
            "handleCurrentInvokeMethodVerificationOperation",
            "Pending result found! Result=$pendingResult, operation=$operation"
        )
        onInvokeMethodResult(pendingResult, operation)
    }

    /**
     * Sets the input hint. A blacklisted chatbot keeps its disabled hint. An anonymous chatbot
     * gets the anonymous-message hint. Otherwise the hint is cleared, and once subscribed it is
     * updated again for the presenter's tech.
     */
    @UiThread
    fun refreshMessageHeader() {
        if (ChatbotsUtils.isChatbotBlacklisted(this.chatUri)) {
            return
        }
        val inputFragment = getInputFragment() as ChatbotChatInputFormFragment
        if (ChatbotsUtils.isAnonymousChatbot(this.mChatbot!!.getServiceId())) {
            inputFragment.textHint = getString(R.string.chatbot_anonymous_message_hint)
            inputFragment.updateInputHint(inputFragment.currentTech!!)
        } else {
            inputFragment.textHint = ""
            inputFragment.updateInputHint(inputFragment.currentTech!!)
            if (getSubscribeState() == 0) {
                inputFragment.updateInputHint(presenter.tech)
            }
        }
    }

    /**
     * The single write point for mVerificationOperation, so every change is logged with its old
     * and new value.
     */
    fun setCurrentVerificationOperation(operation: CitizenVerificationOperation?) {
        UiLog.debug(logTag, "setCurrentVerificationOperation", "current=$mVerificationOperation, new=$operation")
        mVerificationOperation = operation
    }

    /**
     * Offers the stored response for sending. It waits while the subscribe state is not 0 and does
     * nothing when the JSON does not parse. The JSON is kept until a button of the send-response
     * dialog is handled in handleDialogAction.
     */
    fun sendPendingResponse() {
        if (TextUtils.isEmpty(this.mJsonResponse)) {
            return
        }
        if (getSubscribeState() != 0) {
            UiLog.debug(logTag, "sendPendingResponse", "Chatbot not subscribed, postponing.")
            return
        }
        val response = ChatbotMessageFactory.parseChatbotResponse(this.mJsonResponse!!)
        if (response == null) {
            UiLog.debug(logTag, "sendPendingResponse", "Invalid JSON response, discarding event.")
            return
        }
        val extras = TypedBundle(Bundle())
        val results = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val checkboxes = ArrayList<ChatOption>()
        val title = R.string.chat_send_message.toString()
        // The prompt shows the response's display text; the raw JSON itself is what gets sent.
        val message = getString(R.string.chabot_dialog_send_message, response.getDisplayText())
        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.text = R.string.dialog_send.toString()
        buttons.add(positiveButton.build())
        val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negativeButton.text = R.string.dialog_dismiss.toString()
        buttons.add(negativeButton.build())
        WmcDialogHelper.showDialog(
            this,
            WMCDialog(
                "com.lanretix.android.cmail.CHATBOT_SEND_RESPONSE", false, true, false, title, message, false, buttons,
                checkboxes, extras, results, null, null
            )
        )
    }

    override fun getMessageProvider(): BaseChatSession {
        return SingleChatPresenter(this, this.chatUri)
    }

    /**
     * Composing is reported only when the flag is true and the presenter's tech is not a
     * file-transfer tech.
     */
    override fun onResult(str: String, str2: String, z: Boolean) {
        setToolbarVisible(z && !TechUtils.isFileTransferTech((presenter as ChatbotTechSwitchController).tech))
    }

    override fun getMessageLoader(): FileTransferBase {
        return FileTransferController(this.chatUri, this)
    }

    /**
     * Gives the companion function access to the base handling of an external action.
     */
    private fun superHandleExternalAction(bundle: Bundle?, str: String) {
        super.handleExternalAction(bundle, str)
    }

    companion object {
        /**
         * Routes a posted external action. A geo-location push always goes to the location
         * controller. A location file picker goes there too, unless all three location extras are
         * present and chatUri is null. Every other action goes to the base handling.
         */
        @JvmStatic
        fun doHandleExternalActions(x: ChatbotChatFragment, s: String, bundle: Bundle) {
            if ("com.lanretix.android.cmail.intent.action.START_GEO_LOCATION_PUSH" != s &&
                ("com.lanretix.android.cmail.intent.action.START_LOCATION_FILE_PICKER" != s ||
                    bundle.containsKey("com.lanretix.android.cmail.intent.extra.LOCATION_LATITUDE") &&
                    bundle.containsKey("com.lanretix.android.cmail.intent.extra.LOCATION_LONGITUDE") &&
                    bundle.containsKey("com.lanretix.android.cmail.intent.extra.LOCATION_NAME")) &&
                ("com.lanretix.android.cmail.intent.action.START_LOCATION_FILE_PICKER" != s || x.chatUri == null)
            ) {
                x.superHandleExternalAction(bundle, s)
                return
            }
            UiLog.debug(x.logTag, "doHandleExternalActions.post", "Intent handled by location controller.")
            val legacyTech = TechUtils.isFileTransferTech((x.presenter as ChatbotTechSwitchController).tech)
            x.chatSession.locationController.handleIntentAction(s, bundle, x, x.chatUri, legacyTech)
            // Marking the arguments as read stops handleExternalAction from posting the same
            // action again.
            x.argumentsRead = true
        }
    }

    override fun getChatType(): ChatType {
        return ChatType.SINGLE_CHAT
    }

    fun onDialogCancelled(typedBundle: TypedBundle) {}

    /**
     * For a chatbot without send support, the form state is updated, the attachment menu shown and
     * the input restored, instead of the base handling.
     */
    override fun onShareCancelled() {
        if (!ChatbotsUtils.hasChatbotSendSupport(mChatbot!!)) {
            updateInputFormState()
            val menu = attachmentMenu
            if (menu != null) {
                menu.setVisible(true)
            }
            (getInputFragment() as ChatbotChatInputFormFragment).restoreInputState()
            return
        }
        super.onShareCancelled()
    }

    fun onTransferStarted() {}

    override fun onLocationChanged(location: Location) {
        runOnUiThread(FileTransferRefreshTask(this, 16384, location))
    }

    fun onTransferProgress(l: Long, l1: Long) {}

    fun onDownloadProgress(l: Long, l1: Long) {}

    /**
     * The remote config is told of the message only when the peer is not blacklisted and chatbots
     * are enabled; the message is dispatched to the UI in every case.
     */
    override fun onChatbotMessage(message: ChatbotMessage) {
        ChatbotsUtils.isChatbotBlacklisted(message.peer)
        if (!ChatbotsUtils.isChatbotBlacklisted(message.peer) && ServiceFeatures.isChatbotEnabled()) {
            RemoteConfig.instance.notifyIncomingMessage()
        }
        ChatbotsUtils.isChatbotBlacklisted(message.peer)
        runOnUiThread(MessageDispatchTask(this, message))
    }

    /**
     * The listed action ids are refused with the blacklisted dialog when the chatbot is
     * blacklisted. Codes 81 and 82, and 33 with "Search closed", are always allowed; 33 with any
     * other value goes through the blacklist check. Unlisted ids go straight to the base class.
     */
    override fun isActionAllowed(i: Int, s: String?): Boolean {
        when (i) {
            1, 2, 4, 5, 6, 11, 14, 18, 20, 70, 92, 32 -> {}
            33 -> if ("Search closed" == s) {
                return true
            }
            81, 82 -> return true
            47, 48, 49 -> {}
            else -> return super.isActionAllowed(i, s)
        }
        if (ChatbotsUtils.isChatbotBlacklisted(this.chatUri)) {
            ChatbotsUtils.showBlacklistedDialog(this)
            return false
        }
        return super.isActionAllowed(i, s)
    }

    fun isInteractive(): Boolean {
        return !isSelectionEnabled
    }

    /**
     * After a send the list scrolls to the newest message, so the sent message is visible.
     */
    override fun onMessageSent(silent: Boolean) {
        super.onMessageSent(silent)
        scrollToLatestMessage()
    }

    /**
     * Added and changed transfers post the same refresh with mode 2.
     */
    override fun onEventFileTransferAdded(info: FileTransferInfo) {
        runOnUiThread(FileTransferRefreshTask(this, 2, info))
    }

    override fun onEventFileTransferChanged(info: FileTransferInfo) {
        runOnUiThread(FileTransferRefreshTask(this, 2, info))
    }

    /**
     * Registering states and repeats of the last state are ignored. Any other change refreshes the
     * chatbot. Capabilities are updated only when registered-ness flips: going from a
     * non-registered state to registered calls updateCapabilities with false.
     */
    override fun onEventRegistration(
        state: Session.SessionState?,
        error: Session.SessionRegistrationError?,
        i: Int,
        i1: Int
    ) {
        if (state != this.mSessionState && state != Session.SessionState.REG_STATE_REGISTERING) {
            ChatbotsUtils.refreshChatbot(this.mChatbot!!.getServiceId(), false)
            val registered = state == Session.SessionState.REG_STATE_REGISTERED
            val wasRegistered = this.mSessionState == Session.SessionState.REG_STATE_REGISTERED
            this.mSessionState = state
            if (registered == wasRegistered) {
                return
            }
            CapabilitiesManager.getInstance().updateCapabilities(this.chatUri, !registered)
        }
    }

    /**
     * Posts the same refresh as onFileRemoved, but directly on the UI thread and without the
     * weak-reference constraint.
     */
    override fun onError(i: Int, s: String) {
        runOnUiThread(RunnableTask4(this, 2))
    }

    /**
     * A chatbot has no presence: its header shows the bot's own information, so presence updates
     * leave this screen as it is.
     */
    @WorkerThread
    override fun onPresenceUpdate(map: Map<URI, android.util.Pair<PresenceData, PresenceData>>) {
    }
}
