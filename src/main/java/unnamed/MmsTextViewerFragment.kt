/*
 * Shows the text of an MMS file in a list and turns link taps, dialog choices and menu items into
 * actions such as calls, chats, emails, calendar entries and clipboard copies. onActivityCreated
 * reads the fragment arguments, builds the ActionDispatcher and custom-tab helper, attaches
 * contentAdapter to the list and starts loading through MmsViewModel, whose two LiveData states
 * are observed for the view's lifetime. A tapped link goes through onViewAction to a link dialog,
 * and the user's choice comes back through handleDialogAction. That method routes it by dialog id
 * and action id either to the dispatcher's resultHandler callbacks or to the dispatcher itself.
 * onCreateView runs before onActivityCreated, which relies on binding, and onDestroyView clears
 * actionDispatcher so later dialog results go to the superclass.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.text.Spannable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.CallDefinitions
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.URI

/**
 * Displays the viewer for a text based mms
 */
@UiThread
class MmsTextViewerFragment : ResultForwardingFragment(), ChatActionListener, MessageLinkOptions,
    Toolbar.OnMenuItemClickListener {

    init {
        // Set at construction, so every UiLog call and the CustomTabsHelper built later use this
        // tag.
        logTag = "MmsTextViewerFragment"
    }

    /**
     * Attached to binding.recyclerView in onActivityCreated.
     */
    val contentAdapter = MmsContentAdapter()

    /**
     * Assigned in onActivityCreated; onMenuItemClick reads it, and reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mmsViewModel: MmsViewModel

    private lateinit var customTabsHelper: CustomTabsHelper

    /**
     * Read from the "chat_uri" argument and passed to the link dialogs and the analytics tracker.
     */
    private lateinit var chatUri: URI

    /**
     * Assigned in onCreateView, which runs before onActivityCreated uses it.
     */
    lateinit var binding: MmsViewerBinding

    /**
     * Non-null only between onActivityCreated and onDestroyView; handleDialogAction checks it
     * before handling any dialog result.
     */
    private var actionDispatcher: ActionDispatcher? = null

    /**
     * If no activity can handle the intent, this logs a warning and shows a toast instead of
     * letting the start fail.
     */
    override fun onIntent(intent: Intent) {
        if (!AppUtils.safeStartActivity(requireActivity(), intent)) {
            UiLog.warn(logTag, "safeStartActivity", "No application to handle intent. $intent")
            ContactUtils.showToast(R.string.action_cant_be_started)
        }
    }

    override fun onText(email: String) {
        // Builds an email intent where only the recipient array is set; the !! below throws if the
        // creator returns null.
        val intent = IntentCreator.createEmailIntent(
                requireContext(),
                true,
                null,
                null,
                null,
                arrayOf(email),
                null
        )
        onIntent(intent!!)
    }

    override fun onMessage(params: StartCallParams) {
        ActionRouter.startCallFromParams(this@MmsTextViewerFragment, params)
    }

    override fun onStatus(eventType: Int, calendarEvent: CalendarEvent, eventTitle: String) {
        // Type 1 inserts the event under the given title, type 0 opens the calendar at the event's
        // start time, and any other value does nothing; activity!! throws if the fragment is
        // detached.
        when (eventType) {
            1 -> {
                CalendarManager.insertEvent(activity!!, calendarEvent, eventTitle)
            }
            0 -> {
                CalendarManager.launchCalendarIntent(activity!!, IntentCreator.createCalendarTimeIntent(calendarEvent.startTime))
            }
        }
    }

    override fun onSelect(textToCopy: String) {
        // Copies the text with a null clip label.
        AppUtils.copyToClipboard(requireContext(), null, textToCopy)
    }

    /**
     * Returns true once a dialog result has been handled here. Example: id CHAT_LINKIFY_ACTION_URL
     * with actionId COPY_CONTENT passes the link's url to onSelect and returns true, while the
     * same id with any other actionId leaves the when and goes to the superclass.
     */
    override fun handleDialogAction(id: String, actionId: String, data: TypedBundle): Boolean {
        // Dialog results are only handled while the view exists
        val dispatcher = actionDispatcher
        if (dispatcher != null) {
            val listener = dispatcher.resultHandler
            when (id) {
                "com.lanretix.android.cmail.CHAT_LINKIFY_ACTION_CALENDAR" -> {
                    if (actionId == "com.lanretix.android.cmail.CALENDAR_CREATE_AN_EVENT") {
                        val date = data.getParcelable<CalendarEvent>("com.lanretix.android.cmail.DATE_LINK_OBJECT")
                        val uri = data.getSerializable<URI>("com.lanretix.android.cmail.URI")
                        // Stays empty unless a title is found: a group chat takes its subject from
                        // the cached info when both exist, and any other URI takes the contact
                        // display name.
                        var contextTitle = ""
                        if (GroupChatUtils.isGroupChatURI(uri)) {
                            val info = GroupChatInfoCache.getInstance().getInfoOrFetch(uri)
                            if (info != null) {
                                val subject = info.subject
                                if (subject != null) {
                                    contextTitle = subject
                                }
                            }
                        } else {
                            val contactTitle = ContactDisplayName.FormatParams()
                            contactTitle.peerUri = uri
                            contextTitle = ContactDisplayName().getDisplayName(contactTitle).toString()
                        }
                        // Type 1 selects the insert-event branch of onStatus.
                        listener.onStatus(
                                1,
                                date,
                                contextTitle
                        )
                        return true
                    }
                    if (actionId == "com.lanretix.android.cmail.CALENDAR_SHOW_IN_CALENDAR") {
                        // Type 0 only opens the calendar, so the title is left empty.
                        listener.onStatus(
                                0,
                                data.getParcelable<CalendarEvent>("com.lanretix.android.cmail.DATE_LINK_OBJECT"), ""
                        )
                        return true
                    }
                }
                "com.lanretix.android.cmail.CHAT_LINKIFY_ACTION_URL" -> {
                    if (actionId == "com.lanretix.android.cmail.OPEN_URL") {
                        listener.onUpdate(data.getParcelable<UrlLinkObject>("com.lanretix.android.cmail.URL"))
                        return true
                    }
                    if (actionId == "com.lanretix.android.cmail.COPY_CONTENT") {
                        val url: UrlLinkObject = data.getParcelable("com.lanretix.android.cmail.URL")
                        listener.onSelect(url.url)
                        return true
                    }
                }
                "com.lanretix.android.cmail.CHAT_LINKIFY_ACTION_POSSIBLE_MALICIOUS_URL" -> {
                    if (actionId == "com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE") {
                        // The destructive button means the user chose to open the flagged link
                        // anyway; also changes the same instance in place, so onUpdate receives it
                        // with isPossiblyMalicious set to false.
                        listener.onUpdate(data.getParcelable<UrlLinkObject>("com.lanretix.android.cmail.URL").also { it.isPossiblyMalicious = false })
                        return true
                    }
                }
                "com.lanretix.android.cmail.CHAT_LINKIFY_ACTION_PHONE_NUMBER" -> {
                    if (actionId == "com.lanretix.android.cmail.CALL") {
                        val uri = data.getSerializable<URI>("com.lanretix.android.cmail.URI")
                        val callType: Int = data.getSerializable<Int>("com.lanretix.android.cmail.VOICE_CALL")
                        // The account id is read only when its key is present and is null
                        // otherwise.
                        val accountId = if (data.containsKey("com.lanretix.android.cmail.CALL_PHONE_ACCOUNT_ID"))
                            data.getSerializable<String>("com.lanretix.android.cmail.CALL_PHONE_ACCOUNT_ID") else null
                        dispatcher.handleCallAction(uri, accountId, callType)
                        return true
                    }
                    if (actionId == "com.lanretix.android.cmail.CHAT") {
                        val uri1 = data.getSerializable<URI>("com.lanretix.android.cmail.URI")
                        listener.onLink(uri1)
                        return true
                    }
                    if (actionId == "com.lanretix.android.cmail.GO_TO_CONTACT") {
                        listener.onError(data.getParcelable<Contact>("com.lanretix.android.cmail.CONTACT"))
                        return true
                    }
                    if (actionId == "com.lanretix.android.cmail.NEW_CONTACT") {
                        // For a phone link the number's value is passed to onRemove, which builds
                        // a new-contact intent; the address branch below passes the email string
                        // to it.
                        listener.onRemove(data.getParcelable<PhoneNumber>("com.lanretix.android.cmail.PHONE_NUMBER").value)
                        return true
                    }
                    if (actionId == "com.lanretix.android.cmail.COPY_CONTENT") {
                        val phoneNumber = data.getSerializable<String>("com.lanretix.android.cmail.PHONE_NUMBER")
                        listener.onSelect(phoneNumber)
                        return true
                    }
                }
                "com.lanretix.android.cmail.CHAT_LINKIFY_ACTION_ADDRESS" -> {
                    if (actionId == "com.lanretix.android.cmail.SEND_MESSAGE") {
                        listener.onText(data.getSerializable<String>("com.lanretix.android.cmail.EMAIL"))
                        return true
                    }
                    if (actionId == "com.lanretix.android.cmail.GO_TO_CONTACT") {
                        listener.onError(data.getParcelable<Contact>("com.lanretix.android.cmail.CONTACT"))
                        return true
                    }
                    if (actionId == "com.lanretix.android.cmail.NEW_CONTACT") {
                        listener.onRemove(data.getSerializable<String>("com.lanretix.android.cmail.EMAIL"))
                        return true
                    }
                    if (actionId == "com.lanretix.android.cmail.COPY_CONTENT") {
                        val email = data.getSerializable<String>("com.lanretix.android.cmail.EMAIL")
                        listener.onSelect(email)
                        return true
                    }
                }
                "com.lanretix.android.cmail.CALLS_CHOOSE_A_PHONE_ACCOUNT" -> {
                    // This dialog and the other call dialogs that call onRequest are passed back
                    // unchanged, and onRequest resumes the call start through ActionRouter.
                    listener.onRequest(id, actionId, data)
                    return true
                }
                "com.lanretix.android.cmail.CALLS_AIRPLANE_MODE" -> {
                    // Only the positive button opens the airplane-mode intent, but onAction runs
                    // in both cases with the stored result and params, and the button choice is
                    // passed as its openSettings flag.
                    val positiveAction = actionId == "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
                    if (positiveAction) {
                        listener.onIntent(IntentCreator.createAirplaneModeIntent()!!)
                    }
                    listener.onAction(
                            data.getSerializable<Int>("com.lanretix.android.cmail.START_CALL_RESULT"),
                            data.getParcelable<StartCallParams>("com.lanretix.android.cmail.START_CALL_PARAMS"),
                            positiveAction
                    )
                    return true
                }
                "com.lanretix.android.cmail.CALLS_MAXIMUM_CALLS_REACHED" -> {
                    listener.onRequest(id, actionId, data)
                    return true
                }
                "com.lanretix.android.cmail.CALLS_BLOCKED_PARTICIPANTS_WARNING" -> {
                    // Only the first peer of params.peers is checked, so this expects at least one
                    // peer.
                    val callError: Int = data.getSerializable<Int>("com.lanretix.android.cmail.START_CALL_RESULT")
                    val params: StartCallParams = data.getParcelable("com.lanretix.android.cmail.START_CALL_PARAMS")
                    val chatUri = PeerUtils.toUri(params.peers.iterator().next(), false)
                    // When the user confirms and the peer maps to a URI, the peer is unblocked and
                    // the stored result and params go to ServiceRequestCallback, so onAction is
                    // not called here; otherwise onAction runs with openSettings false.
                    if (chatUri != null && actionId == "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE") {
                        (BlackListManager.getInstance() as BlackListChecker).unblockPeer(chatUri,
                                ServiceRequestCallback(dispatcher, callError, params))
                        return true
                    }
                    listener.onAction(
                            callError,
                            params,
                            false
                    )
                    return true
                }
                "com.lanretix.android.cmail.CALLS_WEAK_DATA_CONNECTION" -> {
                    listener.onRequest(id, actionId, data)
                    return true
                }
                "com.lanretix.android.cmail.CALLS_VOIP_UNAVAILABLE" -> {
                    listener.onRequest(id, actionId, data)
                    return true
                }
                "com.lanretix.android.cmail.CALLS_CAMERA_UNAVAILABLE_CALL" -> {
                    listener.onRequest(id, actionId, data)
                    return true
                }
                "com.lanretix.android.cmail.CALLS_CALL_FROM_CHAT" -> {
                    if (actionId == "com.lanretix.android.cmail.DEFAULT_VOICE_CALL") {
                        val uri = data.getSerializable<URI>("com.lanretix.android.cmail.URI")
                        val callType: Int = data.getSerializable<Int>("com.lanretix.android.cmail.VOICE_CALL")
                        val phoneAccountId = if (data.containsKey("com.lanretix.android.cmail.CALL_PHONE_ACCOUNT_ID"))
                            data.getSerializable<String>("com.lanretix.android.cmail.CALL_PHONE_ACCOUNT_ID") else null
                        dispatcher.handleCallAction(uri, phoneAccountId, callType)
                        return true
                    }
                    if (actionId == "com.lanretix.android.cmail.IP_VIDEO_CALL") {
                        val uri = data.getSerializable<URI>("com.lanretix.android.cmail.URI")
                        // The call type is a constant, so in practice only an empty or null peer
                        // set makes the check below throw IllegalArgumentException.
                        val type = CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY
                        val peers = ListUtils2.setOf(PeerUtils.fromUri(uri))
                        if (ListUtils2.isNullOrEmpty(peers) || type == null) {
                            throw IllegalArgumentException("invalid params mPeers=$peers callType=$type")
                        }
                        // Builds a video-only enriched call with warning dialogs shown, no subject
                        // or line identity and an empty phone account id.
                        val params = StartCallParams()
                        params.peers = peers
                        params.tech = 1
                        params.callType = type
                        params.subject = null
                        params.useEnrichCall = true
                        params.showWarningDialogs = true
                        params.remoteNumber = "chat-thread"
                        params.useActionCall = false
                        params.phoneAccountId = ""
                        params.lineIdentity = null
                        // If either permission is missing, onPost requests both and the call is
                        // started later by the Runnable; true is returned at once, before the
                        // permissions are granted.
                        if (!PermissionUtils.areAllPermissionsGranted("android.permission.RECORD_AUDIO", "android.permission.CAMERA")) {
                            listener.onPost(63, Runnable { dispatcher.resultHandler.onMessage(params) },
                                    "android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                            return true
                        }
                        listener.onMessage(params)
                        return true
                    }
                }
            }
        }
        // Reached when the view is gone, or when no id and actionId pair above matched.
        return super.handleDialogAction(id, actionId, data)
    }

    override fun onAction(result: Int, params: StartCallParams, openSettings: Boolean) {
        ActionRouter.handleCallStartFallback(this@MmsTextViewerFragment, result, openSettings, params)
    }

    override fun onError(contact: Contact) {
        // Skipped when the fragment has no context.
        context?.let {
            ContactUtils2.openContactCard(it, contact)
        }
    }

    override fun onRemove(phoneNumber: String) {
        // Also used for address links, where an email string arrives as phoneNumber; the !! throws
        // if no intent is built.
        val intent = IntentCreator.createContactIntent(requireContext(), phoneNumber, null)
        onIntent(intent!!)
    }

    override fun onViewAction(view: View, linkEvent: LinkSpan): Boolean {
        // An empty url leaves the tap unconsumed.
        if (linkEvent.url.isEmpty())
            return false

        // Links not handled by a dialog are opened directly
        if (!ChatLinkifyUtils.showLinkDialog(this@MmsTextViewerFragment, linkEvent, chatUri)) {
            customTabsHelper.openUrl(requireContext(), linkEvent.url)
        }
        // Any non-empty url counts as handled, whether a dialog or a custom tab opened it.
        return true
    }

    override fun onSpanTouched(text: Spannable, startIndexInText: Int, endIndexInText: Int): Boolean {
        // Every span touch is consumed, whatever its range.
        return true
    }

    override fun onUpdate(urlObject: UrlLinkObject) {
        // If the warning dialog is shown, the url is not opened here; the user's choice comes back
        // through handleDialogAction.
        if (ChatLinkifyUtils.showPossibleMaliciousUrlDialog(this, urlObject)) {
            return
        }
        context?.let {
            customTabsHelper.openUrl(it, urlObject.url)
        }
    }

    override fun onLink(uri: URI) {
        // A blocked peer gets an unblock dialog instead of a chat; otherwise the chat-opened
        // report is logged, the chat activity is started and the hosting activity is finished.
        val blackListChecker = BlackListManager.getInstance() as BlackListChecker
        if (blackListChecker.isBlocked(uri)) {
            ChatBlockUtils.showUnblockDialog(uri, UriCallbackAdapter(this))
        } else {
            // Log analytics report
            val report = UxReportFactory.chatOpened(1, "chat-thread")
            AnalyticsManager.getInstance().onReportSubmitted(report)

            UiLog.debug(logTag, "startChatAction", "open chat for number: $uri")
            val smartChatIntent = IntentCreator
                    .createSmartChatIntent(requireActivity(), uri)
            startActivity(smartChatIntent)
            activity?.finish()
        }
    }

    override fun onRequest(id: String, actionId: String, data: TypedBundle) {
        ActionRouter.resumeStartCallDialog(this@MmsTextViewerFragment, id, actionId, data)
    }

    override fun onPost(requestCode: Int, action: Runnable, vararg permissions: String) {
        // The vararg is spread so each permission is passed on as a separate argument.
        PermissionUtils.requestPermissionsThen(requestCode, requireActivity(), action, *permissions)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The "chat_uri" argument must hold a URI; if it is missing or of another type, the cast
        // throws.
        chatUri = arguments?.getSerializable("chat_uri") as URI

        actionDispatcher = ActionDispatcher(this)

        val analyticsTracker = AnalyticsTracker(chatUri, "external")
        customTabsHelper = CustomTabsHelper(logTag, analyticsTracker)
        binding.recyclerView.adapter = contentAdapter
        // Missing string arguments become empty strings before they are passed to the loader.
        val searchCriteria = arguments?.getString("search_criteria") ?: ""
        val context = context!!
        // The highlight color comes from the theme attribute that AttributeManager resolves to a
        // resource id.
        val searchHighlightColor = ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(R.attr.chatHighlightColorIncoming))
        val subject = arguments?.getString("subject") ?: ""
        val filePath = arguments?.getString("file_path") ?: ""
        val charset = arguments?.getString("charset") ?: ""
        val encoding = arguments?.getString("encoding") ?: ""
        val viewModelProvider = ViewModelProvider(this)
        MmsViewModel()
        // ViewModelProvider scopes the view model to this fragment, so the same instance is
        // returned across configuration changes.
        mmsViewModel = viewModelProvider.get(MmsViewModel::class.java)
        val viewModel = mmsViewModel

        // Both observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        viewModel.contentState.observe(viewLifecycleOwner, MmsTextViewerObserver(this))
        viewModel.itemsState.observe(viewLifecycleOwner, ItemListObserver(this))

        // Load the file contents to text
        val taskName = "${viewModel.logPrefix}.loadMmsFileContent"
        // Loading is handed to TaskRunner under a name built from the view model's logPrefix, and
        // the fragment is passed to the loader as its last argument.
        TaskRunner.execute(taskName, 10) {
            viewModel.loadMmsFileContent(filePath, charset, encoding, subject, searchCriteria, searchHighlightColor, this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent; the binding is kept in a property for onActivityCreated.
        val root = inflater.inflate(R.layout.mms_text_viewer_fragment, null, false)
        val rootView = MmsViewerBinding.bind(root)
        binding = rootView
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later dialog results then skip the handling in handleDialogAction and go straight to the
        // superclass.
        actionDispatcher = null
    }

    @SuppressLint("SwitchIntDef")
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Clicks that arrive after the fragment has stopped being alive are logged and reported as
        // unhandled.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }

        when(item?.itemId) {
            R.id.action_copy_text -> {
                val viewModel = mmsViewModel
                val context = context!!
                // Result 1 means copied, 0 means the clipboard rejected the text as too large, and
                // -1 means any other runtime error. Example: a RuntimeException whose cause is a
                // TransactionTooLargeException gives 0 and the text-too-large snackbar.
                val result = try {
                    // The clipboard receives the text with mapped characters replaced, as the
                    // message views show it.
                    val flagEmoji = getFlagEmoji(viewModel.content)
                    AppUtils.copyToClipboard(context, viewModel.clipLabel, flagEmoji)
                    1
                } catch (e: RuntimeException) {
                    val cause = e.cause
                    val isTransactionTooLarge = cause is TransactionTooLargeException
                    val logPrefix = viewModel.logPrefix
                    if (isTransactionTooLarge) {
                        UiLog.debug(logPrefix, "copyMessageContentToClipBoard", "Error copying to clipboard. Transaction too large")
                        0
                    } else {
                        UiLog.error(logPrefix, "copyMessageContentToClipBoard", "Unknown error copying to clipboard. $e")
                        -1
                    }
                }

                // A result of 1 shows no snackbar.
                when (result) {
                    0 -> // Text too large, alert user
                        AppUtils.showSnackbar(R.string.error_text_too_large, 0, activity)
                    -1 -> // Clipboard unavailable
                        AppUtils.showSnackbar(R.string.error_clipboard_not_available, 0, activity)
                }
                return true
            }
        }
        // Other menu items are not handled here.
        return false
    }

    /**
     * The text as the message views show it: mapped characters become their country flag emoji.
     */
    private fun getFlagEmoji(text: String): String = CountryFlagMapper.replaceMappedChars(text).toString()
}
