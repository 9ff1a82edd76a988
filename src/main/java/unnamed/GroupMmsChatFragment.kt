/*
 * Runs a group MMS chat screen on BaseChatFragment, keeping the group's details in groupChatInfo.
 * Only onUpdateGroupChatInfo sets that field here, after the request made in onActivityCreated, so
 * menu, toolbar, header, presence and dialog code does nothing while it is null. Many listener
 * callbacks, including the @WorkerThread message callbacks, log and pass their UI work to
 * runOnUiThread. subscribeEvents and unsubscribeEvents add and remove the same listeners as a
 * pair. sendMms runs up to three checks, each able to stop and pass its arguments to a callback;
 * the base send stays reachable through sendMmsChecked and callSuperQuery.
 */
package unnamed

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
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.Location
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.URI

class GroupMmsChatFragment : BaseChatFragment(), ChatDetailsListener, ChatMuteStateListener, MmsCache.MmsCacheListener {

    /**
     * Null until onUpdateGroupChatInfo stores the group. Until then refreshMenu, getTopEntry,
     * onMenuItemClick, updateToolbar, onDialogDismissedWithSuccess and onPresenceUpdate return
     * early, while loadAvatar and the details menu path dereference it with !! and so must run
     * only after it is set.
     */
    @JvmField
    var groupChatInfo: GroupChatData? = null

    init {
        logTag = "GroupMmsChatFragment"
    }

    override fun getFragmentType(): Int {
        return 21
    }

    override fun getState(): Int {
        // Adds bit 8 to the base state and keeps the other bits: a base state of 3 gives 3 or 8 =
        // 11, and a base state that already has 8 set is unchanged.
        return super.getState() or 8
    }

    override fun onCancelled() {
        runOnUiThread(AvatarRunnable(this, 3))
    }

    fun onTick(timeMs: Long) {}

    fun initViews() {
        reloadHistory()
    }

    override fun restoreState(savedInstanceState: Bundle?): BaseFragment {
        // refreshMenu and onDialogDismissedWithSuccess cast presenter to
        // GroupTechSwitchController, so a presenter of another type would throw there.
        return GroupTechSwitchController(savedInstanceState, chatUri)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // In share mode the input fragment is left without this send listener; outside it,
        // inputFragment must already be non-null or the !! throws.
        if (isShareMode) {
            return
        }

        inputFragment!!.sendMessageListener = this
    }

    override fun initChatNotification(savedInstanceState: Bundle) {
        super.initChatNotification(savedInstanceState)
        inputHelper = InputHelper(this, view)
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // The menu is refreshed after the base toolbar setup, so the share actions are recomputed
        // whenever the toolbar is rebuilt; updateToolbar reaches this through setupToolbar.
        refreshMenu()
    }

    @UiThread
    override fun onItemChanged(tech: TechInfo, state: OverlayCallbacks) {
        super.onItemChanged(tech, state)
        refreshMenu()
    }

    override fun getMenuResId(): Int {
        return R.menu.group_mms_chat_menu
    }

    override fun getChatType(): ChatType {
        return ChatType.GROUP_MMS
    }

    override fun refreshMenu() {
        val info = groupChatInfo
        // The share actions depend on the controller's tech access and current mode and on the
        // participant URIs. Nothing is updated without a chat URI, group info or input fragment,
        // or in share mode.
        if (chatUri == null || info == null || isShareMode) {
            return
        }

        val view = inputFragment ?: return
        val special = presenter as GroupTechSwitchController
        val access = special.techAccess
        val tech = special.mode

        val participants = ChatUtils.getParticipantUris(info)
        view.updateShareActions(access, tech, participants, info)
    }

    override fun getTopEntry(flags: Int): BaseChatMessage<*>? {
        // The group header entry is built only while the fragment is alive and nothing is
        // selected. A flags value of 0 accepts it outright; any other value must pass
        // BitUtils.hasFlag(flags, 1L), otherwise null is returned.
        if (FragmentUtils.isFragmentAlive(this) && !hasSelection()) {
            val info = groupChatInfo
            if (info == null) {
                UiLog.warn(logTag, "getTopEntry", "Group chat info not yet available")
                return null
            }

            if (flags != 0 && !BitUtils.hasFlag(flags, 1L)) {
                return null
            }

            return ChatMessageViewFactory.createGroupChatInfoView(context!!, this, info)
        }
        return null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Both checks run before the details intent, which dereferences groupChatInfo with !!.
        // Returning false leaves the click unhandled.
        if (groupChatInfo == null) {
            UiLog.warn(logTag, "onMenuItemClick", "GC info is not available!")
            return false
        }

        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "View not available anymore!")
            return false
        }

        when (item.itemId) {
            R.id.action_view_group_chat_details -> {
                val intent = TypingNotificationHelper.getSharedInstance()
                    .createGroupChatDetailsIntent(
                        activity, groupChatInfo!!,
                        6, scrollOffset
                    )
                // The details screen is started for a result, so its result comes back with
                // request code 86.
                startActivityForResult(intent, GC_DETAILS_REQUEST_CODE)
                return true
            }
        }

        return false
    }

    override fun isSelectionActive(): Boolean {
        return !isShareMode
    }

    fun onSelectionCleared() {
    }

    fun onKeyboardVisibilityChanged(visible: Boolean) {}

    fun shareGroupUris() {
        val chatInfo = groupChatInfo
        if (chatInfo != null) {
            val participants = ChatUtils.getParticipantUris(chatInfo)
            // The participant list is spread into a vararg array for watchUris; without group info
            // nothing is watched.
            actionBarController.watchUris(*participants.toTypedArray())
        }
    }

    override fun onResume() {
        super.onResume()
        reloadHistory()
        refreshMenu()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Group info is requested on every creation, also after a state restore: the restored
        // screen has no group info until it arrives.
        GroupChatInfoCache.getInstance().requestGroupChatInfo(chatUri, GroupInfoCallback(this))
    }

    override fun updateContent() {}

    override fun unsubscribeEvents() {
        super.unsubscribeEvents()
        // Mirrors subscribeEvents: the presence listener is removed under the same feature check
        // that guarded adding it, and the mute-state and MMS cache listeners added there are
        // dropped here.
        contactHelper.stop()

        if (ServiceFeatures.isPresenceProfileEnabled()) {
            (PresenceManager.getInstance() as PresenceManagerImpl).removePresenceListener(this)
        }

        ConversationRegistry.getInstance().unsubscribeChatMuteStateChanged(this)
        MmsCache.getInstance().listeners.remove(this)
    }

    override fun subscribeEvents() {
        super.subscribeEvents()
        contactHelper.start()

        // Adds nothing when group info has not arrived yet or the presence profile is disabled.
        subscribePresence()

        if (groupChatInfo != null) {
            inputHelper.update()
        }

        ConversationRegistry.getInstance().subscribeChatMuteStateChanged(this)
        MmsCache.getInstance().addListener(this)
    }

    @UiThread
    fun updateToolbar() {
        val info = groupChatInfo
        // Needs an attached activity and view plus group info. In share mode the title, menu,
        // subtitle and avatar are left alone, but the header below is still replaced.
        if (activity != null && view != null && info != null) {
            if (!isShareMode) {
                // A muted chat shows the toolbarThreadMutedIcon resource beside the title; 0 is
                // passed for no icon.
                val muted = ConversationRegistry.getInstance().isChatMuted(chatUri)
                toolbar.setTitleWithDrawable(
                    GroupChatUtils2.buildTitle(context!!, info),
                    if (muted) AttributeManager.INSTANCE.getResourceId(R.attr.toolbarThreadMutedIcon) else 0,
                    true
                )
                refreshMenu()
                toolbar.setSubtitle(GroupChatUtils2.buildRecipientsLabel(context!!, info))
                setupToolbar()
                loadAvatar()
            }

            messageAdapter.setHeader(
                ChatMessageViewFactory.createGroupChatInfoView(
                    context!!, this, info
                )
            )
        }
    }

    @UiThread
    fun updateSimBanner(simSlotIds: ArrayList<*>) {
        // The SIM banner is only re-evaluated when this "sim_cards" preference call returns true.
        // It is enqueued under type 8 as soon as one ready SIM slot has an empty MSISDN, and
        // removed by flag 8 when none has.
        if (UncheckedMessagesManager.setPreference(SettingsManager.getInstance() as AppSettingsManager, "sim_cards", false)) {
            var showBanner = false
            for (slotInfo in SimCardUtils.readySimSlots) {
                if (SimCardUtils.getMsisdn(slotInfo).isEmpty()) {
                    showBanner = true
                    break
                }
            }

            if (!showBanner) {
                announcementManager.removeByFlags(8)
            } else {
                val context = COMLibApp.getContext()
                val text = context.getString(
                    R.string.rollout_sim_card_msisdn,
                    context.getString(R.string.app_name)
                )
                // onMessageAdded reacts to type 8 by removing this banner and opening the
                // "sim_cards" settings list.
                announcementManager.enqueue(
                    AnnouncementParams(
                        8,
                        text,
                        -1L,
                        R.attr.actionBarRolloutChatBgColor,
                        R.attr.actionBarRolloutChatTextColor,
                        0,
                        true,
                        null
                    )
                )
            }
        }

        val view = inputFragment ?: return
        // A single slot ID is preselected in the input; an empty or longer list gives -1. For
        // example, [1] selects 1 and [0, 1] gives -1.
        view.activeSimSlot = if (simSlotIds.size == 1) {
            simSlotIds[0] as Int
        } else {
            -1
        }
    }

    override fun createFilter(offset: Int, max: Int, isLatest: Boolean): HistoryFilter? {
        // isLatest is not used. offset and max become the filter's Long offset and count, and the
        // types use the same mask as getHistoryTypes.
        with(HistoryFilter()) {
            setTypes(HistoryEntryMask.getLocationFlags())
            setOffset(offset.toLong())
            setCount(max.toLong())

            return this
        }
    }

    override fun getHistoryTypes(): Int {
        return HistoryEntryMask.getLocationFlags()
    }

    fun hasMoreMessages(): Boolean {
        return true
    }

    override fun getSelectedItems(): List<AppGuideType> {
        return ArrayList(0)
    }

    override fun getSelectedCount(): Int {
        return 6
    }

    override fun getItemFactory(): InputFormArgs {
        val state = InputFormArgs()
        state.maxLength = 40
        state.disabledHint = getString(R.string.chat_input_gc_disable_hint)
        return state
    }

    override fun onDialogDismissedWithSuccess() {
        super.onDialogDismissedWithSuccess()
        // Without group info nothing is updated. The camera permission check is told whether the
        // controller's current tech access is a file transfer tech; when it reports blocked, the
        // input form state is left as is.
        if (groupChatInfo == null) {
            return
        }

        val special = presenter as GroupTechSwitchController
        val isBlocked = checkCameraPermission(special.techAccess.isFileTransferTech())
        if (isBlocked) {
            return
        }

        updateInputFormState()
    }

    override fun getViewForItem(item: AppGuideType): View? {
        // Tablets in portrait get no anchor view. The mapping follows AppGuideType's declaration
        // order: ordinals 0 and 1 point to the toolbar overflow, 2 to the quick share list and 3
        // to the share button. Reordering the enum changes which view each guide item uses.
        if (DeviceUtils.isTablet() && DisplayUtils.isDevicePortrait(context)) {
            return null
        }

        return when (item.ordinal) {
            0, 1 -> {
                toolbar.getOverflowView()
            }

            2 -> {
                inputFragment!!.quickShareRecyclerView
            }

            3 -> {
                inputFragment!!.shareButton
            }

            else -> null
        }
    }

    @WorkerThread
    override fun onMessageInserted(msgAdded: UiChatMessage) {
        val message = msgAdded.chatMessage
        // Only group chat messages are handled; any other message type is dropped before logging
        // or refreshing.
        if (message !is GroupChatMessage) {
            return
        }

        UiLog.debug(logTag, "onAddChatMessage", DebugStrings.groupChatMessageToString(message))
        val info = groupChatInfo
        if (info != null) {
            // Check if sender's alias has changed
            val sender = message.from
            // Keeps participant aliases current: the first participant with the sender's username
            // whose alias differs gets its URI rebuilt with the sender's alias. For example, a
            // stored alias A and a message alias B replaces the URI with one aliased B and
            // triggers postUiUpdate. An empty sender alias changes nothing.
            if (!TextUtils.isEmpty(sender.alias)) {
                val item = info.participants.find {
                    TextUtils.equals(it.uri.username, sender.username)
                }
                if (item != null && !TextUtils.equals(item.uri.alias, sender.alias)) {
                    val newSender =
                        COMLibApp.uri().builder(item.uri).setAlias(sender.alias).build()
                    item.uri = newSender

                    // Update conversation
                    postUiUpdate()
                }
            }
        }

        // The entry is refreshed on the UI thread even when group info is missing.
        runOnUiThread(ChatEntryRefresher(this, msgAdded))
    }

    @WorkerThread
    override fun onMessageUpdated(msgUpdated: UiChatMessage) {
        val message = msgUpdated.chatMessage
        if (message !is GroupChatMessage) {
            return
        }

        UiLog.debug(logTag, "onUpdateChatMessage", DebugStrings.groupChatMessageToString(message))
        runOnUiThread(ChatEntryRefresher(this, msgUpdated))
    }

    override fun onChatbotMessage(message: ChatbotMessage) {}

    override fun getMessageProvider(): BaseChatSession {
        return GroupChatController(this, chatUri)
    }

    override fun getMessageLoader(): FileTransferBase {
        return FileTransferController(chatUri, this)
    }

    override fun onUpdateGroupChatInfo(groupChat: GroupChatData) {
        UiLog.debug(logTag, "onUpdateGroupChatInfo", "onEventGroupChatUpdated $groupChat")
        // The field is set before any UI work is posted, so that work and shareGroupUris see the
        // new group.
        groupChatInfo = groupChat
        UiLog.debug(logTag, "setGroupChatInformation", "Group with type:" + groupChat.type)
        runOnUiThread(RestoreTask(this, 3))
        resetChatWindow()
        shareGroupUris()

        val slotIds = ChatUtils.getSlotIdsForParticipants(groupChat)
        runOnUiThread(MultiTaskRunnable7(1, this, slotIds))
    }

    override fun onGroupPhotoUpdated(gcUri: URI) {
        UiLog.debug(logTag, "onUpdateGroupChatPhoto", "gcUri=$gcUri")
        runOnUiThread(ObjectRunnable(this, 3))
    }

    fun onAvatarUriChanged(avatarUri: URI) {}

    override fun onTransferFinished(uri: URI, muted: Boolean) {
        if (uri != chatUri) {
            return
        }

        runOnUiThread(AvatarRunnable(this, 3))
    }

    override fun onEventFileTransferAdded(info: FileTransferInfo) {}

    override fun onEventFileTransferChanged(info: FileTransferInfo) {
        UiLog.debug(logTag, "onEventFileTransferChanged", DebugStrings.fileTransferInfoToString(info))
        runOnUiThread(FileTransferRefreshTask(this, 2, info))
    }

    @WorkerThread
    override fun onParticipantChanged(participant: GroupParticipant) {}

    fun onConfigChanged(contactUri: Contact) {
        // A configuration change resets the chat window, re-watches the participant URIs and
        // reloads the history.
        resetChatWindow()
        shareGroupUris()
        initViews()
    }

    override fun hideParticipantTyping(from: URI) {}

    override fun onResult(action: String, feature: String, isGranted: Boolean) {}

    override fun onLocationChanged(loc: Location) {
        UiLog.debug(logTag, "updateLocationState", DebugStrings.wclLocationToString(loc))
        runOnUiThread(FileTransferRefreshTask(this, 16384, loc))
    }

    override fun onItemClick(position: Int, view: View) {
        hideKeyboard()
        // The keyboard is hidden before the permission check, so it stays hidden even when the
        // quick share fragment is not opened.
        if (!QuickShareUtils.verifyQuickShareModePermissions(position, activity, this)) {
            return
        }

        showQuickShareFragment(position, view)
    }

    override fun showConvertMessageDialog(data: TypedBundle) {}

    override fun onMessageAdded(params: AnnouncementParams) {
        // Type 8 is the SIM banner from updateSimBanner: it is removed and the "sim_cards"
        // settings list is opened. Type 4 asks for the SMS policy only when SMSPolicyHelper says
        // it is not supported. Every other type goes to the base class.
        when (params.type) {
            8 -> {
                announcementManager.removeByFlags(8)
                val intent = TypingNotificationHelper.getSharedInstance().createSettingsListIntent(
                    context,
                    "sim_cards"
                )
                startActivity(intent)
            }

            4 -> {
                if (!SMSPolicyHelper.getInstance().isSupported(activity)) {
                    requestSmsPolicy()
                }
            }

            else -> super.onMessageAdded(params)
        }
    }

    override fun onPresenceUpdate(
        presence: Map<URI, Pair<PresenceData, PresenceData>>
    ) {
        // Presence changes are ignored until group info is known, then handled on the UI thread.
        if (groupChatInfo == null) {
            return
        }

        runOnUiThread(TaskRunnable3(5, this, presence))
    }

    override fun handleDialogAction(
        dialogTag: String,
        action: String,
        data: TypedBundle
    ): Boolean {

        // Only the positive button of the invalid-SIM group MMS dialog is handled here. Other
        // dialogs and actions, including its negative button, go to the base class.
        if ("com.lanretix.android.cmail.CHAT_SIM_INVALID_FOR_GROUP_MMS" != dialogTag
            || "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" != action
        ) {
            return super.handleDialogAction(dialogTag, action, data)
        }

        // These keys must match the ones showInvalidSimDialog stores in the OK button's extras.
        val simSlotId = data.getSerializable("com.lanretix.android.cmail.SIM_SLOT_ID") as Int
        val subject = data.getSerializable("com.lanretix.android.cmail.SUBJECT") as String?
        val message = data.getSerializable("com.lanretix.android.cmail.MESSAGE") as String?
        val attachments = data.getParcelableList<AttachmentItem>("com.lanretix.android.cmail.ATTACHMENTS")

        // The send is submitted as a priority 10 task. The participant URIs are copied into a
        // HashSet, so a URI listed twice is passed once.
        val task = WmcTask.TaskBuilder("$logTag.processOnDialogResult")
        task.priority = 10
        task.runnable = PeerSetRunnable(
            this, HashSet(ChatUtils.getParticipantUris(groupChatInfo)), simSlotId, subject, message, ArrayList(attachments)
        )
        SettingAction.submitTask(task)

        return true
    }

    override fun handleExternalAction(bundle: Bundle?, action: String?) {
        UiLog.debug(
            logTag,
            "handleExternalActions",
            "Action: $action | " + DebugStrings.bundleToString(bundle)
        )
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one. The action is handled on a later turn of that loop, not inside this call.
        Handler().post(ExternalActionTask(this, bundle, action))
    }

    /**
     * The base chat handling of an external action; ExternalActionTask runs it after the post.
     */
    fun superHandleExternalAction(bundle: Bundle?, action: String?) {
        // A super call can only be written inside this class, which is why the base handling is
        // exposed through this method.
        super.handleExternalAction(bundle, action)
    }

    /**
     * Loads the avatar of the chat.
     */
    fun loadAvatar() {
        // No avatar is loaded in share mode; otherwise groupChatInfo must be set, as the !! below
        // requires.
        if (isShareMode) {
            return
        }

        val callback = EventRelay(this)
        val size = toolbar.logoSize

        // Load avatar
        AvatarLoader.load(AvatarRequest(
            with(AvatarRequest.AvatarRequestBuilder()) {
                // Set the avatar callback and size
                this.callback = callback
                // The request is square at the toolbar logo size: a logo size of 48 requests 48 by
                // 48.
                this.size = AvatarSize(size, size)

                shape = AvatarShape.fromFlags(R.attr.chat_avatar_style)
                AvatarShape.fromFlags(R.attr.chat_avatar_style)

                // Set the participants for conversation avatar

                setPeers(ArrayList(ChatUtils.getParticipantUris(groupChatInfo!!)))
                cacheEnabled = true

                this
            })
        )
    }

    /**
     * Subscribes to the presence of every participant of the group.
     */
    fun subscribePresence() {
        val info = groupChatInfo
        if (info != null && ServiceFeatures.isPresenceProfileEnabled()) {
            // One registration per participant URI, all for this fragment; unsubscribeEvents
            // removes the fragment as listener in a single call.
            for (item in info.participants) {
                val from = item.uri
                (PresenceManager.getInstance() as PresenceManagerImpl).addPresenceListener(from, this)
            }
        }
    }

    /**
     * Shows the invalid SIM dialog for the given message.
     *
     * @param message SMS message to send.
     * @param attachments List of attachments to send, if applicable.
     */
    @UiThread
    fun showInvalidSimDialog(
        simSlotId: Int,
        subject: String,
        message: String,
        attachments: List<AttachmentItem>
    ) {
        // The pending message travels in the OK button's extras so that handleDialogAction can
        // send it after confirmation. The cancel button carries none of it.
        val data = TypedBundle(Bundle())
        data.putSerializable("com.lanretix.android.cmail.SIM_SLOT_ID", simSlotId)
        data.putSerializable("com.lanretix.android.cmail.SUBJECT", subject)
        data.putSerializable("com.lanretix.android.cmail.MESSAGE", message)
        data.putParcelableList("com.lanretix.android.cmail.ATTACHMENTS", attachments)

        val extras = TypedBundle(Bundle())
        val arguments = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val items = ArrayList<ChatOption>()
        val title = R.string.dialog_new_sim_group_mms_title.toString()
        val text = R.string.dialog_new_sim_group_mms_message.toString()

        val ok = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        ok.text = R.string.dialog_ok.toString()
        ok.extras = data
        buttons.add(ok.build())

        val cancel = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        cancel.text = R.string.dialog_cancel.toString()
        buttons.add(cancel.build())

        WmcDialogHelper.showDialog(
            this,
            WMCDialog(
                "com.lanretix.android.cmail.CHAT_SIM_INVALID_FOR_GROUP_MMS",
                true, true, false, title, text, false,
                buttons, items, extras, arguments, null, null
            )
        )
    }

    /**
     * Sends subject, text and attachments as one MMS into the group chat chatUri on the given SIM
     * slot (the group resolved again after the invalid-SIM dialog); callback hears the result
     * through the MMS transfer listener, as BaseChatFragment.sendMms does for this chat.
     */
    @Suppress("UNCHECKED_CAST")
    fun sendComposedMms(
        chatUri: URI,
        subject: String?,
        message: String?,
        attachments: List<*>?,
        simSlotId: Int,
        callback: MessageSendResultCallback
    ) {
        UiLog.debug(logTag, "sendComposedMms", "gcUri=$chatUri simSlotId=$simSlotId attachments=${attachments?.size ?: 0}")
        val session = chatSession.chatController
        // The listener pairs the result callback with the message text. The composed MMS goes to a
        // list holding only chatUri, and attachments is cast unchecked to AttachmentItem.
        val listener = ChatMmsFileTransferListener(session, androidx.core.util.Pair<MessageSendResultCallback, String>(callback, message))
        com.lanretix.android.cmail.filetransfer.FileTransferManager.getInstance().sendComposedMmsFile(
            listener, session.chatType, ListUtils2.listOf(chatUri), subject, message,
            attachments as List<AttachmentItem>?, simSlotId
        )
    }

    override fun sendMms(
        simSlotId: Int,
        subject: String,
        messageText: String,
        attachments: List<*>?,
        showUnreachableContacts: Boolean,
        suppressReportsFromAttachment: Boolean
    ) {
        // Three stages, each ending in a hand-off. With slot -1 and no data-connected override, a
        // slot is requested and GroupMmsSendSimSlotCallback gets the arguments. With invalid SIMs
        // disallowed and an empty MSISDN, the MSISDN dialog takes them through
        // MsisdnDialogCallback. Otherwise group info is requested again with SendToGroupCallback.
        // Sending continues only through those callbacks.
        if (simSlotId == -1
            && !SimSettings.ignoreSimSlotIdIfDataConnected()
        ) {
            ChatUtils.requestSimSlotId(
                GroupMmsSendSimSlotCallback(this, subject, messageText, attachments, showUnreachableContacts, suppressReportsFromAttachment)
            )
            return
        }

        // Only query if the SIM card is valid.
        if (!SimSettings.allowInvalidSimCard()) {
            val slotInfo =
                SimCardUtils.getSimSlotInfoBySlotId(simSlotId)
            if (SimCardUtils.getMsisdn(slotInfo).isEmpty()) {
                SimCardUtils.showMsisdnDialog(
                    slotInfo, false, MsisdnDialogCallback(
                        simSlotId,
                        this, subject, messageText, attachments, showUnreachableContacts, suppressReportsFromAttachment
                    )
                )
                return
            }
        }

        val conversation = chatUri
        val callback = SendToGroupCallback(simSlotId, this, subject, messageText, attachments, showUnreachableContacts, suppressReportsFromAttachment)
        GroupChatInfoCache.getInstance().requestGroupChatInfo(conversation, callback)
    }

    // An MMS whose contents finished loading is redrawn in place when its row is shown.
    override fun onMmsLoaded(id: com.dortatra.wcl.HistoryID, timestamp: java.util.Date, contents: MmsContents, cachedSMIL: Boolean) {
        runOnUiThread {
            // A null adapter and an unknown ID both give -1, and then no row is refreshed.
            val position = messageAdapter?.getPosition(id) ?: -1
            if (position >= 0) {
                messageAdapter.refreshItem(position)
            }
        }
    }

    /**
     * The group checks of sendMms passed (SendToGroupCallback): the MMS goes out as any chat sends
     * one (BaseChatFragment.sendMms).
     */
    fun sendMmsChecked(
        simSlotId: Int,
        subject: String,
        messageText: String,
        attachments: List<*>?,
        showUnreachableContacts: Boolean,
        suppressReportsFromAttachment: Boolean
    ) = super.sendMms(simSlotId, subject, messageText, attachments, showUnreachableContacts, suppressReportsFromAttachment)

    companion object {
        private const val GC_DETAILS_REQUEST_CODE = 86

        /**
         * Posted by SendToGroupCallback once the group checks passed: sends through the base chat.
         */
        @JvmStatic
        fun callSuperQuery(
            simSlotId: Int,
            fragment: GroupMmsChatFragment,
            subject: String,
            messageText: String,
            attachments: List<*>?,
            showUnreachableContacts: Boolean,
            suppressReportsFromAttachment: Boolean
        ) = fragment.sendMmsChecked(simSlotId, subject, messageText, attachments, showUnreachableContacts, suppressReportsFromAttachment)
    }
}
