/*
 * Runs a broadcast chat screen on top of BaseChatFragment, supplying its controllers, history
 * filter, share items and menu. groupChatInfo starts out null. onActivityCreated requests it,
 * onUpdateGroupChatInfo stores it, and most UI paths return early until it is set. Callbacks from
 * worker threads (messages, file transfers, locations, presence, MMS loads) do not touch views
 * directly; they post work through runOnUiThread. Listeners are added in subscribeEvents and
 * removed in unsubscribeEvents. presenter2 is only assigned in initChatNotification, so the
 * methods that use it (SMS app change, activity results, dialogs, revoke index, state saving) rely
 * on that call having run first.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Pair
import android.view.MenuItem
import android.view.View

import androidx.annotation.UiThread
import androidx.annotation.WorkerThread

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.lanretix.android.cmail.presence.PresenceManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.URI

class BroadcastChatFragment
    : BaseChatFragment(), ChatDetailsListener, OnIndexChangedListener, BroadcastActionListener, MmsCache.MmsCacheListener,
    BroadcastSessionListener {

    // The default is -1 when the SIM_SLOT argument is absent, and setupChatView sets it back to -1
    // once the pending text has been handled. A value of -1 together with several ready SIM cards
    // makes the user pick a card.
    var simSlot = 0
    // Set only by onUpdateGroupChatInfo. Null means the details have not arrived yet, and
    // refreshMenu, setupChatView, getTopEntry, onPresenceUpdate and onMenuItemClick then do
    // nothing or return early.
    var groupChatInfo: GroupChatData? = null

    // Returned as the chat title provider. It is linked to this fragment in subscribeEvents,
    // unlinked in unsubscribeEvents and cleared in onPause.
    val eventListener = ParticipantStateProvider()
    // Assigned in initChatNotification; reading it before then throws
    // UninitializedPropertyAccessException.
    lateinit var presenter2: SingleChatRevokeUIHelper

    override fun getMessageProvider(): BaseChatSession = ChatController(this, chatUri)

    override fun getMessageLoader(): FileTransferBase = BroadcastFileTransferController(chatUri, this)

    override fun getChatType(): ChatType = ChatType.BROADCAST

    override fun getChatTitle(): ParticipantStateProvider? = eventListener

    // Input box settings: at most 40 characters, plus the hint shown while input is disabled.
    override fun getItemFactory(): InputFormArgs {
        val params = InputFormArgs()
        params.apply {
            maxLength = 40
            disabledHint = getString(R.string.chat_input_broadcast_disable_hint)
        }
        return params
    }

    override fun getMenuResId() = R.menu.broadcast_menu

    override fun getFragmentType() = 21

    fun hasMoreMessages() = false

    // The value comes from remote config, with 200 used when the key is absent.
    override fun getExtraOffset() =
        RemoteConfig.instance.getInt("/application/im/maxsize1tom", 200)

    override fun getSelectedCount() = 4

    override fun getHistoryTypes() = HistoryEntryMask.getBasicFlags()

    override fun updateContent() {
        // nothing to do
    }

    override fun onValueChanged(value: Long) {
        // nothing to do
    }

    override fun onItemClick(position: Int, view: View) {
        hideKeyboard()
        // The quick share view opens only when the permission check passes for this position.
        if (QuickShareUtils.verifyQuickShareModePermissions(position, activity, this)) {
            showQuickShareFragment(position, view)
        }
    }

    // In share mode the list is empty. Otherwise CHAT_SHARE needs a supported share type and an
    // available contact for the chat URI. CHAT_QUICK_SHARE needs active mentions, and with a
    // file-transfer tech it also needs messaging to be ready. With no input fragment, only
    // CHAT_SHARE can be returned.
    override fun getSelectedItems(): List<AppGuideType> {
        if (isShareMode) {
            return ArrayList(0)
        }
        val list = ArrayList<AppGuideType>()
        val link = ChatUtils.isSupportedShareType(ChatType.BROADCAST)
        if (ChatCapabilityFilter.filterFirstAvailableContacts(ListUtils2.listOf(chatUri), true) != null && link) {
            list.add(AppGuideType.CHAT_SHARE)
        }
        val inputFragment = this.inputFragment ?: return list
        if (inputFragment.isMentionsActive) {
            if (TechUtils.isFileTransferTech((presenter as BroadcastTechSwitchController).tech)) {
                if (ServiceFeatures.isMessagingReady()) {
                    list.add(AppGuideType.CHAT_QUICK_SHARE)
                }
            } else {
                list.add(AppGuideType.CHAT_QUICK_SHARE)
            }
        }
        return list
    }

    override fun getViewForItem(item: AppGuideType): View? {
        // Maps items by enum ordinal, so reordering AppGuideType entries changes which view is
        // returned here.
        return when (item.ordinal) {
            2 -> inputFragment!!.shareButton
            3 -> inputFragment!!.quickShareRecyclerView
            else -> null
        }
    }

    override fun onSmsAppChanged() {
        super.onSmsAppChanged()
        // The flag is cleared before the check, so a pending ask is handled once. onSmsAppGranted
        // runs only if the SMS policy is now supported; otherwise the ask is simply dropped.
        val presenter2 = this.presenter2
        if (presenter2.isAskingSmsApp) {
            presenter2.isAskingSmsApp = false
            if (SMSPolicyHelper.getInstance().isSupported(presenter2.fragment.context)) {
                presenter2.onSmsAppGranted()
            }
        }
    }

    override fun hideParticipantTyping(uri: URI) {
        // nothing to do
    }

    override fun processActivityResult(requestCode: Int, data: Intent): Boolean {
        // The revoke helper gets the first chance at activity results; only results it does not
        // handle reach the base class.
        if (presenter2.onActivityResult(requestCode, data)) {
            return true
        }
        return super.processActivityResult(requestCode, data)
    }

    @UiThread
    fun setupChatView() {
        // Returns without effect until activity, view and group info all exist, and always returns
        // in share mode.
        if (activity == null || view == null || groupChatInfo == null || isShareMode) {
            return
        }
        val arguments = this.arguments
        val sendMessage = arguments!!.getBoolean("com.lanretix.android.cmail.intent.extra.CHAT_SEND_MESSAGE")
        // Text passed in through the title is sent automatically only when the arguments ask for
        // it.
        if (!TextUtils.isEmpty(titleText) && sendMessage) {
            val txt = titleText.toString()
            val simSlot = this.simSlot
            // The SIM picker is shown instead of sending only when no slot was given, more than
            // one SIM is ready and the tech is file transfer. Every other case sends with the
            // current slot, which may be -1.
            if (simSlot == -1 && SimCardUtils.readySimCount > 1 && TechUtils.isFileTransferTech(
                    (presenter as BroadcastTechSwitchController).tech
                )
            ) {
                // No SIM slot given and several SIM cards ready: let the user pick one
                inputFragment!!.showSimCardFabOptions()
            } else {
                sendMessage(txt, simSlot, false, ArrayList())
            }
            // Both values are reset on either branch, so a stored text is acted on at most once.
            titleText = ""
            this.simSlot = -1
        }
        toolbar.setTitleWithDrawable(
            GroupChatUtils2.buildTitle(context!!, groupChatInfo!!),
            AttributeManager.INSTANCE.getResourceId(R.attr.actionBarBroadcastTitleIndicator),
            true
        )
        toolbar.setSubtitle(GroupChatUtils2.buildRecipientsLabel(context!!, groupChatInfo!!))
        setupToolbar()
        if (!isShareMode) {
            val listener = BroadcastAvatarCallback(this@BroadcastChatFragment)
            val logoSize = toolbar.logoSize
            // The builder is set up inside apply and then handed to runAsync. The avatar is drawn
            // from all participants, and BroadcastAvatarCallback receives the result.
            AvatarRequest.AvatarRequestBuilder().apply {
                callback = listener
                size = AvatarSize(logoSize, logoSize)
                shape = AvatarShape.fromFlags(R.attr.chat_avatar_style)
                AvatarShape.fromFlags(R.attr.chat_avatar_style)
                setPeers(ChatUtils.getParticipantUris(groupChatInfo!!))
                cacheEnabled = true
                // Runs inside apply, so "this" is the fully configured builder; the request is
                // started here rather than returned.
                AvatarLoader.load(AvatarRequest(this))
            }
        }
        refreshMenu()
    }

    @UiThread
    override fun onItemChanged(tech: TechInfo, state: OverlayCallbacks) {
        super.onItemChanged(tech, state)
        refreshMenu()
    }

    fun refreshParticipants() {
        // Makes the action bar watch each participant URI; this does nothing while the group info
        // is unknown.
        groupChatInfo?.let { actionBarController.watchUris(*ChatUtils.getParticipantUris(it).toTypedArray()) }
    }

    override fun subscribeEvents() {
        super.subscribeEvents()
        contactHelper.register()
        val info = groupChatInfo
        // Presence listeners are added per participant only if the group info already exists at
        // subscribe time and presence profiles are enabled.
        if (info != null && ServiceFeatures.isPresenceProfileEnabled()) {
            // Subscribe to each participant individually
            for (participant in info.participants) {
                val uri = participant.uri
                (PresenceManager.getInstance() as PresenceManagerImpl).addPresenceListener(uri, this)
            }
        }
        // The input helper is attached only once the group info is known.
        groupChatInfo?.let { inputHelper.attach() }
        MmsCache.getInstance().addListener(this)
        eventListener.listener = this
    }

    override fun unsubscribeEvents() {
        super.unsubscribeEvents()
        if (ServiceFeatures.isPresenceProfileEnabled()) {
            (PresenceManager.getInstance() as PresenceManagerImpl).removePresenceListener(this)
        }
        MmsCache.getInstance().listeners.remove(this)
        eventListener.listener = null
    }

    override fun setToolbarVisible(visible: Boolean) {
        // nothing to do
    }

    override fun onUpdateGroupChatInfo(data: GroupChatData) {
        UiLog.debug(logTag, "onUpdateGroupChatInfo", data.toString())
        // Stored before the posted refresh, resetChatWindow and refreshParticipants run, so all
        // three see the new details.
        groupChatInfo = data
        UiLog.debug(
            logTag, "setGroupChatInformation",
            "Group chat with subject=" + data.subject + ";type=" + data.type + ";state=" + data.state
        )
        runOnUiThread(RunnableDispatcher(this, 2))
        resetChatWindow()
        refreshParticipants()
    }

    override fun onSessionReconnected(target: Contact) {
        // After a reconnect the window is reset, participants are watched again and the chat
        // controller is refreshed, in that order.
        resetChatWindow()
        refreshParticipants()
        initViews()
    }

    // This no-argument overload only refreshes the chat controller; it is separate from
    // initViews(Bundle?).
    fun initViews() {
        chatSession.chatController.refresh()
    }

    override fun onReadyToSend() {
        // nothing to do
    }

    override fun onUriAdded(uri: URI) {
        // nothing to do
    }

    override fun onUriRemoved(uri: URI) {
        // nothing to do
    }

    override fun onEventFileTransferChanged(info: FileTransferInfo) {
        UiLog.debug(
            logTag, "onEventFileTransferChanged",
            "uri=" + info.from + "; fileTransferInfo=" + info
        )
        // Both changed transfers and changed locations use FileTransferRefreshTask, with different
        // type codes. Newly added transfers are ignored.
        runOnUiThread(FileTransferRefreshTask(this, 2, info))
    }

    override fun onEventFileTransferAdded(info: FileTransferInfo) {
        // ignore this event
    }

    override fun onLocationChanged(location: Location) {
        UiLog.debug(
            logTag, "updateLocationState",
            "onEventFileTransferStateChanged. uri=" + location.from + "; location=" + location
        )
        runOnUiThread(FileTransferRefreshTask(this, 16384, location))
    }

    fun onEventEntryParticipantsStatesChanged(entryID: HistoryID) {
        UiLog.debug(
            logTag, "onBroadcastEntryParticipantsStatesChanged",
            DebugStrings.historyIdToString(entryID)
        )
        // Same refresh as onBroadcastParticipantsChanged: both post a TypedRunnable with code 2
        // and the entry id.
        runOnUiThread(TypedRunnable(2, this, entryID))
    }

    override fun onParticipantChanged(participant: GroupParticipant) {
        // nothing to do
    }

    @WorkerThread
    override fun onMessageInserted(uiChatMessage: UiChatMessage) {
        // Messages that are not GroupChatMessage instances are ignored.
        val message = uiChatMessage.chatMessage as? GroupChatMessage ?: return
        UiLog.debug(logTag, "onAddChatMessage", DebugStrings.chatMessageToString(message))
        val from = message.from

        // Copy the sender's alias to the matching participant
        if (!TextUtils.isEmpty(from.alias)) {
            // The participant list is changed on the UI thread, and nothing happens if the group
            // info is still missing when the block runs.
            runOnUiThread {
                val info = groupChatInfo ?: return@runOnUiThread
                for (participant in info.participants) {
                    val uri = participant.uri
                    // Participants are matched by username only. The first match gets its URI
                    // rebuilt with the sender's alias, and the loop then stops.
                    if (TextUtils.equals(uri.username, from.username)) {
                        val contact = COMLibApp.uri().builder(uri).setAlias(from.alias).build()
                        participant.uri = contact
                        break
                    }
                }
            }
        }

        // Refresh chat view
        runOnUiThread(ChatEntryRefresher(this, uiChatMessage))
    }

    @WorkerThread
    override fun onMessageUpdated(uiChatMessage: UiChatMessage) {
        val message = uiChatMessage.chatMessage as? GroupChatMessage ?: return
        UiLog.debug(logTag, "onUpdateChatMessage", DebugStrings.chatMessageToString(message))
        // Unlike insertion, an update only refreshes the entry and leaves participant aliases
        // untouched.
        runOnUiThread(ChatEntryRefresher(this, uiChatMessage))
    }

    override fun onChatbotMessage(message: ChatbotMessage) {
        // nothing to do
    }

    override fun isSelectionActive(): Boolean {
        return false
    }

    override fun refreshMenu() {
        // Share actions are rebuilt from the current tech, tech state and participant URIs.
        // Nothing happens without a chat URI or group info, in share mode, or without an input
        // fragment.
        if (chatUri != null && groupChatInfo != null && !isShareMode) {
            val inputFragment = this.inputFragment ?: return
            val session = presenter as BroadcastTechSwitchController
            inputFragment.updateShareActions(
                session.tech,
                session.techState,
                ChatUtils.getParticipantUris(groupChatInfo!!),
                groupChatInfo
            )
        }
    }

    override fun onPresenceUpdate(accumulatedEvents: Map<URI, Pair<PresenceData, PresenceData>>) {
        // Presence events are dropped until the group info exists; after that they post the same
        // refresh as onUpdateGroupChatInfo.
        if (groupChatInfo == null) {
            return
        }
        runOnUiThread(RunnableDispatcher(this, 2))
    }

    override fun handleExternalAction(bundle: Bundle, action: String?) {
        var available = true
        UiLog.debug(
            logTag, "handleExternalActions",
            "Action: " + action + " | " + DebugStrings.bundleToString(bundle)
        )
        // Returns silently when the fragment is finishing, has no input fragment, or is not added.
        if (isFinishing) {
            return
        }
        if (inputFragment == null) {
            return
        }
        if (!isAdded) {
            return
        }
        // With no IS_XMS extra, the value falls back to whether the current tech type is 1 (no
        // tech before the first refresh: false).
        val isXms = bundle.getBoolean(
            "com.lanretix.android.cmail.intent.extra.IS_XMS",
            (presenter as BroadcastTechSwitchController).tech?.type == 1
        )
        // The location controller gets the first chance at the action; if it handles it, nothing
        // below runs.
        if (chatSession.locationController.handleIntentAction(action, bundle, this, chatUri, isXms)) {
            UiLog.debug(logTag, "handleExternalActions", "Intent handled by location controller.")
            return
        }
        if (action == null) {
            // A null action is only logged, and available stays true.
            UiLog.debug(logTag, "isIntentActionAvailable", "Action is null!")
        } else {
            when (action) {
                "com.lanretix.android.cmail.intent.action.START_LOCATION_FILE_PICKER",
                "com.lanretix.android.cmail.intent.action.START_GEO_LOCATION_PUSH" -> {
                    // Location actions are available when both location share and geoloc push are
                    // on. Otherwise MMS must be enabled with MMS location, and canReceiveMms on
                    // the participant URIs decides. Example: location share on, geoloc push off,
                    // MMS and MMS location on gives the result of canReceiveMms.
                    if (!(ServiceFeatures.isLocationShareEnabled() && ServiceFeatures.isGeolocPushEnabled())) {
                        available = if (ServiceFeatures.isMmsEnabled() && ServiceFeatures.isMmsLocationEnabled()) {
                            ChatUtils.canReceiveMms(ChatUtils.getParticipantUris(groupChatInfo!!))
                        } else {
                            false
                        }
                    }
                }
                "com.lanretix.android.cmail.intent.action.START_DIRECT_SHARE",
                "com.lanretix.android.cmail.intent.action.START_FT_FILE_PICKER" -> {
                    // File actions stay available unless both file transfer and messaging
                    // readiness are off. In that case MMS must be enabled, and canReceiveMms on
                    // the participants decides.
                    if (!ServiceFeatures.isFileTransferEnabled() && !ServiceFeatures.isMessagingReady()) {
                        available = if (!ServiceFeatures.isMmsEnabled()) {
                            false
                        } else {
                            ChatUtils.canReceiveMms(ChatUtils.getParticipantUris(groupChatInfo!!))
                        }
                    }
                }
            }
        }
        if (available) {
            // The base handling is posted through a Handler on the current thread's looper, so it
            // runs on a later pass rather than inside this call.
            Handler().post { super.handleExternalAction(bundle, action) }
            return
        }
        // Any action found unavailable ends in the broadcast share error dialog instead.
        showErrorDialog(R.string.chat_dialog_broadcast_share_not_available_message)
    }

    override fun initChatNotification(bundle: Bundle) {
        super.initChatNotification(bundle)
        inputHelper = InputHelper(this, view)
        // The cast matches createSessionBuilder, which installs a RevokeEntriesTask as the resend
        // handler.
        val revokeTask = chatSession.resendHandler as RevokeEntriesTask
        presenter2 = SingleChatRevokeUIHelper(this, revokeTask, bundle)
    }

    override fun initViews(savedInstance: Bundle?) {
        super.initViews(savedInstance)
        if (isShareMode) {
            return
        }
        // Clears the input's SIM slot to -1 outside share mode.
        inputFragment!!.activeSimSlot = -1
    }

    override fun onMessageAdded(centralParameters: AnnouncementParams) {
        // Announcements of type 4 never reach the base class; they only trigger an SMS policy
        // request when the policy is not supported.
        if (centralParameters.type != 4) {
            super.onMessageAdded(centralParameters)
        } else if (!SMSPolicyHelper.getInstance().isSupported(requireActivity())) {
            requestSmsPolicy()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The SMS app flag is saved every time. The text and file revoke states are saved only
        // when resend is enabled, and the resend handler must then be non-null.
        outState.putBoolean("ASKING_SMS_APP_REVOKE", presenter2.isAskingSmsApp)
        val chatSession = chatSession
        if (chatSession.isResendEnabled()) {
            val state = chatSession.resendHandler
            outState.putInt("revoke.type.option", state!!.textRevokeState)
            outState.putInt("revoke.file.type.option", state.fileRevokeState)
        }
    }

    override fun handleDialogAction(action: String, result: String, dialogBundle: TypedBundle): Boolean {
        // Handles the SMS to MMS conversion dialog here. Positive applies choice 1 and negative
        // applies choice 0. If the bottom checkbox is checked, the same value is also stored in
        // convert_sms_to_mms. Dismiss is consumed with no change.
        if (action == "com.lanretix.android.cmail.CHAT_BROADCAST_ALLOW_SMS_TO_MMS_CONVERSION") {
            if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == result) {
                chatSession.chatController.applySmsConversionChoice(1, dialogBundle)
                if (dialogBundle.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean) {
                    PreferencesManager.getInstance(false).putInt("convert_sms_to_mms", 1)
                }
                return true
            } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == result) {
                chatSession.chatController.applySmsConversionChoice(0, dialogBundle)
                if (dialogBundle.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean) {
                    PreferencesManager.getInstance(false).putInt("convert_sms_to_mms", 0)
                }
                return true
            } else if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == result) {
                return true
            }
        }

        // Any other dialog goes to the revoke helper first and then to the base class.
        return if (presenter2.onDialogButtonClick(action, result, dialogBundle)) {
            true
        } else super.handleDialogAction(action, result, dialogBundle)

    }

    override fun showConvertMessageDialog(dialogBundle: TypedBundle) {
        // The conversion dialog is shown from the UI thread through a posted runnable.
        runOnUiThread(UiTaskRunnable2(1, this, dialogBundle))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val args = arguments
        // The SIM slot is read only from non-empty arguments; otherwise the current value is kept.
        if (args != null && !args.isEmpty) {
            simSlot = args.getInt("com.lanretix.android.cmail.intent.extra.SIM_SLOT", -1)
        }

        // Request the group chat info on every creation, also after a state restore
        GroupChatInfoCache.getInstance().requestGroupChatInfo(chatUri, ChatStateForwarder(this))
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {

        val info = groupChatInfo
        if (info == null) {
            UiLog.warn(logTag, "onMenuItemClick", "GC info is not available!")
            return false
        }

        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "View not available anymore!")
            return false
        }

        // Only the details item is handled. It needs group info and a live fragment, and it starts
        // the details screen with request code 86.
        if (item.itemId == R.id.action_view_group_chat_details) {
            TypingNotificationHelper.getSharedInstance()
            startActivityForResult(
                IntentCreator.createGroupChatDetailsIntent(
                    requireActivity(), info,
                    4, scrollOffset
                ),
                86
            )
            return true
        }
        return false
    }

    override fun onPause() {
        // The title provider is cleared before the base class pauses.
        eventListener.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // History is reloaded and the menu refreshed on every resume.
        this.reloadHistory()
        refreshMenu()
    }

    override fun getTopEntry(bindingGroup: Int): BaseChatMessage<*>? {
        // With no live fragment, an active selection or missing group info, no top entry is shown.
        if (!FragmentUtils.isFragmentAlive(this) || hasSelection()) {
            return null
        }
        val info = groupChatInfo
        if (info == null) {
            UiLog.warn(logTag, "getTopEntry", "Group chat info not yet available")
            return null
        }

        // The group info header is built when bindingGroup is 0 or
        // FlowUtils.intersects(bindingGroup, 1L) holds; any other value yields null.
        if (bindingGroup == 0 || FlowUtils.intersects(bindingGroup, 1L)) {
            return ChatMessageViewFactory.createGroupChatInfoView(
                context!!, this,
                info
            )
        }

        return null
    }

    override fun onResult(requestKey: String, resultKey: String, flag: Boolean) {
        // nothing to do
    }

    override fun createSessionBuilder(extras: Bundle?): ChatActionsController.Builder {
        val builder: ChatActionsController.Builder = BroadcastChatActionsController.BroadcastOptionsBuilder()
        // This RevokeEntriesTask is the resend handler that initChatNotification and
        // onSaveInstanceState later read back through chatSession.
        builder.resendHandler = RevokeEntriesTask(chatUri, extras, this)
        return builder
    }

    override fun restoreState(savedInstanceState: Bundle?): BaseFragment {
        // Elsewhere in this class, presenter is cast to BroadcastTechSwitchController, the type
        // built here.
        return BroadcastTechSwitchController(savedInstanceState, chatUri)
    }

    override fun onBroadcastParticipantsChanged(itemID: HistoryID) {
        UiLog.debug(logTag, "onBroadcastEntryParticipantsStatesChanged", DebugStrings.historyIdToString(itemID))
        runOnUiThread(TypedRunnable(2, this, itemID))
    }

    // loadBelow is not used. offset and limit become the filter's offset and count as Long values,
    // with the same basic type flags as getHistoryTypes.
    override fun createFilter(offset: Int, limit: Int, loadBelow: Boolean): com.dortatra.wcl.HistoryFilter {
        val filter = HistoryFilter()
        filter.types = HistoryEntryMask.getBasicFlags()
        filter.offset = offset.toLong()
        filter.count = limit.toLong()
        return filter
    }

    override fun onIndexChanged(index: Int) {
        UiLog.debug(logTag, "onRevokedStatusChanged", "chat revoke state=$index")
        // The new revoke state index is passed on to the revoke helper.
        presenter2.onIndexChanged(index)
    }

    override fun onDialogDismissedWithSuccess() {
        super.onDialogDismissedWithSuccess()
        if (groupChatInfo == null) {
            return
        }
        // The input form is updated only when the camera permission check returns false; a true
        // result ends the method.
        if (checkCameraPermission(TechUtils.isFileTransferTech((presenter as BroadcastTechSwitchController).tech))) {
            // and nothing else to do
        } else {
            updateInputFormState()
        }
    }

    override fun resendLocationMessage(info: FileTransferInfo, messageId: Int) {
        val chatController = chatSession.chatController as ChatController
        val id = info.id
        val task = LocationResendTask(chatController, info, false)
        // The location is loaded by transfer id through the broadcast API, and the resend task is
        // wrapped in the callback that receives it.
        FeatureGate2.broadcastApi().loadLocation(BroadcastParticipantsCallback(task, false), id)
    }

    // An MMS whose contents finished loading is redrawn in place when its row is shown.
    override fun onMmsLoaded(id: com.dortatra.wcl.HistoryID, timestamp: java.util.Date, contents: MmsContents, cachedSMIL: Boolean) {
        runOnUiThread {
            // Position -1 stands for a missing adapter, and only non-negative positions are
            // refreshed.
            val position = messageAdapter?.getPosition(id) ?: -1
            if (position >= 0) {
                messageAdapter.refreshItem(position)
            }
        }
    }
}
