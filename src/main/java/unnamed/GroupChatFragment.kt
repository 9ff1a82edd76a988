/*
 * Shows one group conversation. The group's info is requested from GroupChatInfoCache and retried
 * after a delay while it is missing. Once stored by setGroupChatInfo, that info drives the
 * participant list, header, menu, share actions and whether the user counts as only invited. Chat,
 * presence, mute and file-transfer events are handed to the UI thread through runOnUiThread.
 * Typing state uses two lists: pendingTypingUsers is filled on resume or from saved state, and
 * updateContent moves it into typingUsers, which drives the typing line; subscribeEvents and
 * unsubscribeEvents pair up presence listeners, the mute subscription and the mention-click
 * receiver.
 */
package unnamed

import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Pair
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.ChatManager
import com.lanretix.android.cmail.chats.mentions.MentionsUtilsGetMentionsBroadcastReceiverClosure
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.lanretix.android.cmail.presence.PresenceManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.Location
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.URI
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Most group state is read from groupChatInfo, which stays null until the first info callback, so
 * most methods here return early or fall back while it is null.
 */
class GroupChatFragment : BaseChatFragment(), ChatDetailsListener, ChatMuteStateListener, GroupInvitationListener {

    /**
     * Null until info arrives; setGroupChatInfo sets it together with participants so both stay in
     * step.
     */
    @JvmField
    var groupChatInfo: GroupChatData? = null

    /**
     * Set by shouldShowEntry when entries were checked without group info; setGroupChatInfo then
     * reloads the history once and clears it, so those entries are checked again with the real
     * admin setting.
     */
    @JvmField
    var needsRefresh = false

    /**
     * Members shown as typing right now. Being copy-on-write, loops over it walk a snapshot, so
     * onUpdateGroupChatInfo can remove entries through hideParticipantTyping while it iterates.
     */
    @JvmField
    val typingUsers = CopyOnWriteArrayList<URI>()

    /**
     * Typing members found before the list is shown, on resume or from saved state; updateContent
     * moves them into typingUsers and empties this list.
     */
    @JvmField
    val pendingTypingUsers = CopyOnWriteArrayList<URI>()

    /**
     * Created on the first subscribe and then reused, so unsubscribeEvents unregisters the same
     * instance that subscribeEvents registered.
     */
    @JvmField
    var mentionsReceiver: MentionsUtilsGetMentionsBroadcastReceiverClosure? = null

    /**
     * Participant URIs rebuilt from the info by setGroupChatInfo; empty until the first info
     * arrives.
     */
    @JvmField
    var participants = ArrayList<URI>()

    init {
        logTag = "GroupChatFragment"
    }

    override fun subscribeEvents() {
        super.subscribeEvents()
        contactHelper.start()
        // Adds participant presence listeners only if the info is already stored; otherwise this
        // pass adds none.
        subscribePresence()
        val inputHelper = inputHelper
        if (inputHelper != null) {
            val groupChatInfo = groupChatInfo
            if (groupChatInfo != null) {
                val state = groupChatInfo.state
                // input is only enabled for groups that are neither closed nor pending an invitation
                if (GroupChatInfo.GroupChatState.GC_STATE_CLOSED != state &&
                        GroupChatInfo.GroupChatState.GC_STATE_INVITED != state) {
                    inputHelper.enableInput()
                }
            }
        }
        // Paired with the unsubscribe in unsubscribeEvents, so mute changes reach this fragment
        // only while subscribed.
        ConversationRegistry.getInstance().subscribeChatMuteStateChanged(this)
        if (mentionsReceiver == null) {
            mentionsReceiver = MentionsUtilsGetMentionsBroadcastReceiverClosure(this)
        }
        // Registered on every subscribe and needs an attached context, since context!! throws when
        // there is none.
        LocalBroadcastManager.getInstance(context!!)
                .registerReceiver(mentionsReceiver!!, IntentFilter("action.chat.mention.click"))
    }

    override fun onResult(requestCode: String, result: String, status: Boolean) {
        // The toolbar is shown only when the result succeeded and the current tech is not file
        // transfer; status true with file-transfer tech gives false.
        setToolbarVisible(status && !TechUtils.isFileTransferTech((presenter as GroupTechSwitchController).tech))
    }

    public override fun getMenuResId() = R.menu.group_chat_menu

    override fun getMessageProvider(): BaseChatSession = GroupChatPresenter(this, chatUri)

    override fun getMessageLoader(): FileTransferBase = FileTransferController(chatUri, this)

    override fun getSelectedCount() = 3

    override fun getFragmentType() = 21

    /**
     * Hands the participant URIs to the action bar controller to watch; before the info is loaded
     * nothing is published.
     */
    fun publishParticipants() {
        val groupChatInfo = groupChatInfo
        if (groupChatInfo != null) {
            actionBarController.watchUris(*participants.toTypedArray())
        }
    }

    /**
     * For the group-call request code, the voice and video actions both read the picked URIs,
     * subject and maximum from the bundle and start the same conference call after their own
     * permission check; any other code or action goes to the base class.
     */
    override fun handleDialogAction(requestCode: String, action: String, extrasBundle: TypedBundle): Boolean {
        if ("com.lanretix.android.cmail.CALLS_GROUP_CALL_FROM_CHAT" == requestCode) {
            if ("com.lanretix.android.cmail.GROUP_CALL" == action) {
                val `$this$withType` = extrasBundle
                val contactUris = `$this$withType`.getSerializableList<URI>("com.lanretix.android.cmail.URI_LIST")

                val subject = `$this$withType`.getSerializable("com.lanretix.android.cmail.SUBJECT") as String
                val max = `$this$withType`.getSerializable("com.lanretix.android.cmail.MAX_PARTICIPANTS ") as Int
                val action = GroupCallAction(this@GroupChatFragment, contactUris, max, subject)
                if (CallActionHelper.checkVoiceCallPermissions(this@GroupChatFragment, action)) {
                    startConferenceCall(contactUris, subject, max)
                }
                // Consumed even when the permission check returns false, so the base class never
                // sees this action.
                return true
            } else if ("com.lanretix.android.cmail.GROUP_VIDEO_CALL" == action) {
                val `$this$withType` = extrasBundle
                val contactUris = `$this$withType`.getSerializableList<URI>("com.lanretix.android.cmail.URI_LIST")

                val subject = `$this$withType`.getSerializable("com.lanretix.android.cmail.SUBJECT") as String
                val max = `$this$withType`.getSerializable("com.lanretix.android.cmail.MAX_PARTICIPANTS ") as Int
                val action = GroupCallAction(this@GroupChatFragment, contactUris, max, subject)
                // Only the permission check differs from the voice branch.
                if (CallActionHelper.checkVideoCallPermissions(this@GroupChatFragment, action)) {
                    startConferenceCall(contactUris, subject, max)
                }
                return true
            }
        }
        return super.handleDialogAction(requestCode, action, extrasBundle)
    }

    /**
     * After a dialog closes successfully, the input form is updated unless checkCameraPermission
     * reports that it took over; nothing happens before the info is loaded.
     */
    override fun onDialogDismissedWithSuccess() {
        super.onDialogDismissedWithSuccess()
        if (groupChatInfo == null) {
            return
        }
        val handled = checkCameraPermission(TechUtils.isFileTransferTech((presenter as GroupTechSwitchController).tech))

        if (handled) {
            return
        }
        updateInputFormState()
    }

    /**
     * Falls back to a cache lookup when no info is stored yet; with no info anywhere the chat
     * counts as invited, so invitation-only behaviour applies until info shows otherwise.
     */
    fun isInvitedState(): Boolean {
        var groupChatInfo = groupChatInfo
        if (groupChatInfo == null) {
            groupChatInfo = GroupChatInfoCache.getInstance().getInfoOrFetch(chatUri)
        }
        return groupChatInfo == null || groupChatInfo.state === GroupChatInfo.GroupChatState.GC_STATE_INVITED
    }

    override fun getChatType(): ChatType = ChatType.GROUP_CHAT

    /**
     * The old invited state is read before setGroupChatInfo, so the comparison at the end sees
     * exactly the change this update causes.
     */
    override fun onUpdateGroupChatInfo(groupChatData: GroupChatData) {
        UiLog.debug(logTag, "onUpdateGroupChatInfo", "onEventGroupChatUpdated " + groupChatData)
        val oldState = isInvitedState()
        setGroupChatInfo(groupChatData)
        UiLog.debug(logTag, "setGroupChatInformation", "Group chat with subject=${groupChatData.subject};tech=${groupChatData.type};state=${groupChatData.state};participants=$participants")

        runOnUiThread(DeferredUiAction(this, 2))

        // URIs of the members in the new info, used below to find typing users who have left.
        val newMembers = groupChatData.participants.mapTo(ArrayList(groupChatData.participants.size)) { it.uri }

        if (isRefreshing) {
            // hide the typing state of users that are no longer members
            if (typingUsers.isNotEmpty()) {
                for (participantUri in typingUsers) {
                    if (!newMembers.contains(participantUri)) {
                        hideParticipantTyping(participantUri)
                    }
                }
            }
        }

        // Window is reset and participants published again on every update, whether or not the
        // invited state changed.
        resetChatWindow()
        publishParticipants()
        // A full refresh runs only when the invited state flipped, for example true before and
        // false after the invitation is accepted.
        if (oldState == isInvitedState()) return
        UiLog.debug(logTag, "onUpdateGroupChatInfo", "Invited state changed")
        runOnUiThread { refreshChat() }
    }

    /**
     * Builds the group info header row. Returns null while the fragment is gone, a selection is
     * active or info is missing, and when non-zero flags lack flag 1 as FlagUtils reads it.
     */
    override fun getTopEntry(flags: Int): BaseChatMessage<*>? {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return null
        }
        if (hasSelection()) {
            return null
        }
        val info = groupChatInfo
        if (info == null) {
            UiLog.warn(logTag, "getTopEntry", "Group chat info not yet available")
            return null
        }
        // flags 0 means no filter, so the header row is returned.
        if (flags != 0 && !FlagUtils.hasFlag(flags.toLong(), 1L)) {
            return null
        }
        return ChatMessageViewFactory.createGroupChatInfoView(context!!, this, info)
    }

    /**
     * Bottom row of the list; null while the fragment is gone or the info is missing.
     */
    override fun getFocusedItem(): BaseChatMessage<*>? {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return null
        }
        val info = groupChatInfo
        if (info == null) {
            UiLog.warn(logTag, "getBottomEntry", "Group chat info not yet available")
            return null
        }
        val isActive = info.isActive
        // The invitation notification is shown only while the group's invitation is active (not answered).
        return if (isActive) {
            GroupInvitationNotification(context!!, this, this)
        } else null
    }

    /**
     * Merges the pending typing users into typingUsers and empties the pending list; the indicator
     * is drawn only while refreshing and someone is typing.
     */
    override fun updateContent() {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        typingUsers.addAll(pendingTypingUsers)
        pendingTypingUsers.clear()
        if (isRefreshing && typingUsers.isNotEmpty()) {
            showTypingIndicator()
        }
    }

    override fun setToolbarVisible(visible: Boolean) {
        // Visibility is passed on as the composing state of the chat controller; no toolbar view
        // is touched here.
        chatSession.chatController.setComposing(visible)
    }

    /**
     * Outside share mode the group call item is hidden; the menu is refreshed in both modes.
     */
    override fun setupToolbar() {
        super.setupToolbar()

        if (!isShareMode) {
            val groupCallItem = toolbar.menu.findItem(R.id.action_group_call)
            ServiceFeatures.readConferenceCallEnabled()
            groupCallItem.setVisible(false)
        }
        refreshMenu()
    }

    /**
     * Selection is allowed only outside share mode and once the user is a member, not just
     * invited; missing info also counts as invited.
     */
    override fun isSelectionActive(): Boolean {
        val slotIndexes = ChatUtils.slotIndexes
        return !isShareMode && !isInvitedState()
    }

    /**
     * Updates the input form's share actions from the current tech, tech state, participants and
     * info. It needs chatUri and the info, and is skipped in share mode or without an input
     * fragment.
     */
    override fun refreshMenu() {
        val groupChatInfo = groupChatInfo
        if (chatUri != null && groupChatInfo != null) {
            if (isShareMode) {
                return
            }
            val inputForm = inputFragment ?: return
            val controller = presenter as GroupTechSwitchController
            inputForm.updateShareActions(controller.tech, controller.techState, participants, groupChatInfo)
        }
    }

    @DrawableRes
    fun getMutedIconRes(): Int {
        val gcInfo = groupChatInfo
        if (ChatUtils.isGroupChatClosed(gcInfo)) {
            return 0
        }
        return if (ConversationRegistry.getInstance().isChatMuted(chatUri)) {
            AttributeManager.INSTANCE.getResourceId(R.attr.toolbarThreadMutedIcon)
        } else 0

    }

    @UiThread
    override fun onItemChanged(techInfo: TechInfo?, techState: OverlayCallbacks?) {
        super.onItemChanged(techInfo, techState)
        refreshMenu()
    }

    fun onStickerAnimationCompleted() {

    }

    fun onHistoryCleared(timestamp: Long) {

    }

    /**
     * The keyboard is hidden first; the quick share panel opens only when the permission check
     * returns true.
     */
    override fun onItemClick(position: Int, view: View) {
        hideKeyboard()

        if (!QuickShareUtils.verifyQuickShareModePermissions(position, activity, this)) {
            return
        }
        showQuickShareFragment(position, view)
    }

    override fun getExtraOffset(): Int {
        // Read from remote config, 200 when the key is unset.
        return RemoteConfig.instance.getInt("/application/im/maxsize1tom", 200)
    }

    override fun getHistoryTypes(): Int {
        // Same conversation mask that createFilter uses.
        return HistoryEntryMask.getConversationFlags()
    }

    fun setGroupChatInfo(groupChatInfo: GroupChatData) {
        this.groupChatInfo = groupChatInfo
        // Participants are rebuilt on every info change, before the history reload below.
        participants = ChatUtils.getParticipantUris(groupChatInfo)
        // The history is reloaded only once after entries were filtered without info.
        if (needsRefresh) {
            reloadHistory()
            needsRefresh = false
        }
        //if we get non-active state - then we need to deselect all currently selected entries
        if (!groupChatInfo.isActive) {
            // -1 means no row is selected.
            val selectedIndex = messageAdapter.findSelectedPosition()
            if (selectedIndex != -1) {
                messageAdapter.deselect(selectedIndex)
            }
        }
    }

    /**
     * Added transfers are not handled here; only changes to them are.
     */
    override fun onEventFileTransferAdded(inputFiles: FileTransferInfo) {}

    /**
     * The changed transfer is forwarded to the UI thread in a FileTransferProgressRunnable.
     */
    override fun onEventFileTransferChanged(fileTransferInfo: FileTransferInfo) {
        UiLog.debug(logTag, "onEventFileTransferChanged",
                "uri=${fileTransferInfo.from}; fileTransferInfo=$fileTransferInfo")
        runOnUiThread(
                FileTransferProgressRunnable(this, 2,
                        fileTransferInfo))
    }

    override fun onTransferFinished(userUri: URI, longerThanLimit: Boolean) {
        // A mute change of this conversation redraws the header (its muted icon); the mute of all
        // group chats (onCancelled) redraws it whatever the conversation.
        if (ConversationIdMapper.idMatchesUri(conversationId, userUri)) {
            runOnUiThread(
                    DispatchRunnable29(this, 4))
        }
    }

    override fun onCancelled() {
        runOnUiThread(
                DispatchRunnable29(this,
                        4))
    }

    override fun onChatbotMessage(message: ChatbotMessage) {}

    /**
     * Builds the controller from the saved bundle, which may be null, for this chatUri.
     */
    override fun restoreState(bundle: Bundle?): BaseFragment {
        return GroupTechSwitchController(bundle, chatUri)
    }

    /**
     * Handles the group call and details items; both need the info and a live fragment. Unknown
     * items return false so other handlers can take them.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val info = groupChatInfo
        if (info == null) {
            UiLog.warn(logTag, "onMenuItemClick",
                    "GC info is not available!")
            return false
        }
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick",
                    "View not available anymore!")
            return false
        }
        val itemId = item.itemId
        if (itemId == R.id.action_group_call) {
            val config = RemoteConfig.instance
            // Subject length limit from remote config, 32 when unset.
            val maxStringLength = config.getInt("/wcl/conferencecall/subjectlimit", 32)
            // Tech 0 uses the local maximum (default 3); any other value uses the remote maximum
            // (default 4).
            val maxParticipants = if (config.getInt("/wcl/conferencecall/tech", 0) == 0)
                config.getInt("/wcl/conferencecall/local/maxsize",
                        3)
            else
                config.getInt("/application/serviceproviderext/remoteconferencecall/maxsize",
                        4)
            val rawSubject = info.subject
            val callSubject: String
            // A longer subject is cut to maxStringLength - 1 characters: a 40-character subject
            // with limit 32 keeps its first 31.
            if (rawSubject.length > maxStringLength) {
                callSubject = rawSubject.substring(0, maxStringLength - 1)
            } else {
                callSubject = rawSubject
            }

            ServiceFeatures.readConferenceCallEnabled()
            // The current participants are handed to the picker as its favourite items.
            val participantUris = participants
            if (CallActionHelper.checkVoiceCallPermissions(this, GroupCallAction(this,
                            participantUris, maxParticipants, callSubject))) {
                startConferenceCall(participantUris, callSubject, maxParticipants)
            }
            return true
        } else if (itemId == R.id.action_view_group_chat_details) {
            TypingNotificationHelper.getSharedInstance()
            // Opens the details screen with the current scrollOffset, using request code 86.
            val intent = IntentCreator.createGroupChatDetailsIntent(activity, info, 3, scrollOffset)
            startActivityForResult(intent, 86)
            return true
        }
        return false
    }

    @UiThread
    fun startVoiceCall(videoCall: Boolean) {

        // Any selected row is deselected before the answer is sent.
        val selectedIndex = messageAdapter.findSelectedPosition()
        if (selectedIndex != -1) {
            messageAdapter.deselect(selectedIndex)
        }
        // Accept (true) or reject (false) answers the invitation; a reject given while a selection
        // exists closes the chat screen at once.
        val callState = !videoCall && !messageAdapter.isSelectionEmpty
        (chatSession.chatController as GroupChatPresenter).respondToGroupChatInvite(videoCall, VoiceCallCallback(this, callState))
        if (callState) {
            closeChatScreen()
        }
    }

    /**
     * Opens the contact picker for a conference call. The given URIs become favourite items, the
     * user's own phone numbers and emails become recent items, and the subject is shown as the
     * title; the picked contacts come back as an activity result.
     */
    fun startConferenceCall(contactUris: List<URI>, callSubject: String, maxParticipants: Int) {
        val implicitContacts = contactUris.mapTo(ArrayList<ContactPoint>()) { ContactUtils2.toContactPoint(it) }
        // the contact points of the own profile may be picked as well
        val allowedContactPoints = ArrayList<ContactPoint>()
        // Without an own profile the recent list stays empty.
        val profile = ContactUtils2.getMyContact()
        if (profile != null) {
            allowedContactPoints.apply {
                addAll(profile.phoneNumbers)
                addAll(profile.emailAddresses)
            }
        }
        TypingNotificationHelper.getSharedInstance()
        startActivityForResult(
                IntentCreator.createContactPickerIntent(activity, ContactActionParams().apply {
                    category = ContactsListMode.PICK_CONTACT_POINT
                    filterType = ActionType.GROUP_VOICE_CALL
                    items = ListUtils2.listOf(ContactChannel.RCS)
                    maxSelection = 2
                    titleRes = R.string.conference_call
                    title = callSubject
                    subtitle = null
                    confirmButtonRes = 0
                    this.minSelection = maxParticipants
                    allowMultiple = true
                    showContacts = true
                    requestCode = 0
                    allowNew = false
                    allowSearch = false
                    showHeader = false
                    showFooter = true
                    showActions = false
                    emptyMessageRes = 0
                    allowCreate = false
                    selectedContacts = ArrayList()
                    suggestedContacts = ArrayList()
                    this.recentItems = allowedContactPoints
                    favoriteItems = implicitContacts
                    pinnedItems = ArrayList()
                    sortOrder = ContactListHeaderType.NONE
                    showSearch = false
                }, true), 44)
    }


    fun onActionsUpdated(bundle: TypedBundle) {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A plain ArrayList copy is stored because initViews reads it back with an ArrayList cast.
        outState.putSerializable("BUNDLE_KEY_ARGUMENTS_TYPING_USERS", ArrayList(typingUsers))
        super.onSaveInstanceState(outState)
    }

    /**
     * Rebuilds the typing state from the chat manager, reloads the history and hides the group
     * call item outside share mode.
     */
    override fun onResume() {
        super.onResume()

        if (groupChatInfo != null) {
            pendingTypingUsers.clear()
            // Each participant whose id is in the manager's typing set for this conversation is
            // queued in pendingTypingUsers, and isRefreshing is set.
            for (participantUri in participants) {
                val participantId = ConversationIdMapper.fromUri(participantUri)
                val chatManager = ChatManager.getInstance()
                // The map is keyed by conversationId; no entry means nobody is typing here.
                val typingIds = (chatManager as ChatManagerImpl).typingUsers[conversationId]
                if (typingIds != null) {
                    if (typingIds.contains(participantId)) {
                        pendingTypingUsers.add(participantUri)
                        isRefreshing = true
                    }
                }
            }
        }
        reloadHistory()
        // The shown list is cleared; updateContent later moves the pending users back in.
        typingUsers.clear()
        if (!isShareMode) {
            val groupCallItem = toolbar.menu.findItem(R.id.action_group_call)
            ServiceFeatures.readConferenceCallEnabled()
            groupCallItem.setVisible(false)
        }
        refreshMenu()
    }

    /**
     * Undoes subscribeEvents. The presence listener is removed only when presence is enabled, the
     * same condition subscribePresence checks.
     */
    override fun unsubscribeEvents() {
        super.unsubscribeEvents()
        contactHelper.stop()
        if (ServiceFeatures.isPresenceProfileEnabled()) {
            (PresenceManager.getInstance() as PresenceManagerImpl).removePresenceListener(this)
        }
        ConversationRegistry.getInstance().unsubscribeChatMuteStateChanged(this)
        // The receiver is kept after unregistering so the next subscribe reuses it.
        if (mentionsReceiver != null) {
            LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mentionsReceiver!!)
        }
    }

    /**
     * Adds the member once, with no duplicates, refreshes the member's alias from the event and
     * redraws the indicator; groupChatInfo must be non-null whenever the URI carries an alias.
     */
    override fun showParticipantTyping(participantUri: URI) {
        LogHelper.debug(participantUri, "participantUri=", logTag, "showIsTyping")
        if (!typingUsers.contains(participantUri)) {
            typingUsers.add(participantUri)
        }
        if (!TextUtils.isEmpty(participantUri.alias)) {
            // update the alias of the member with the same user name
            for (participant in groupChatInfo!!.participants) {
                val previousUri = participant.uri
                // Matched by username only; the first match ends the loop even when its alias is
                // already equal.
                if (TextUtils.equals(previousUri.username, participantUri.username)) {
                    if (!TextUtils.equals(previousUri.alias, participantUri.alias)) {
                        participant.uri = COMLibApp.uri().builder(previousUri).setAlias(participantUri.alias).build()
                        // A UI update is posted only when the alias really changed.
                        postUiUpdate()
                    }
                    break
                }
            }
        }
        showTypingIndicator()
    }

    /**
     * Removes the member. When nobody is left, the last entry marker replaces the typing line
     * instead of showTypingIndicator, which with zero users would show the several-typing text.
     */
    override fun hideParticipantTyping(participantUri: URI) {
        LogHelper.debug(participantUri, "participantUri=", logTag, "hideIsTyping")
        typingUsers.remove(participantUri)
        if (typingUsers.size == 0) {
            showLastEntryMarker()
            return
        }
        showTypingIndicator()
    }

    /**
     * Presence changes are ignored until the info is loaded; otherwise they are handed to the UI
     * thread.
     */
    override fun onPresenceUpdate(map: Map<URI, Pair<PresenceData, PresenceData>>) {
        val groupChatInfo = groupChatInfo
        if (groupChatInfo == null) {
            return
        }
        runOnUiThread(DispatchRunnable25(4, this, map))
    }

    /**
     * Text is chosen by count: 1 gives one name with is-typing, 2 gives two names with are-typing,
     * and 3 or more gives the generic several-typing text with are-typing, so three typers show no
     * names.
     */
    fun showTypingIndicator() {
        var participantsString: Array<CharSequence>
        var textId: Int
        if (typingUsers.size == 1) {
            participantsString = arrayOf(formatParticipantName(typingUsers[0]))
            textId = R.string.chat_is_typing
        } else if (typingUsers.size == 2) {
            participantsString = arrayOf(formatParticipantName(
                    typingUsers[0]), formatParticipantName(typingUsers[1]))
            textId = R.string.chat_are_typing
        } else {
            participantsString = arrayOf(getString(R.string.chat_several_typing))
            textId = R.string.chat_are_typing
        }
        sendTextSequences(participantsString, getString(textId))

    }

    /**
     * Adds one presence listener per participant in the info; nothing is added when the info is
     * missing or the presence profile is disabled.
     */
    fun subscribePresence() {
        val groupChatInfo = groupChatInfo
        if (groupChatInfo == null || !ServiceFeatures.isPresenceProfileEnabled()) {
            return
        }
        for (participant in groupChatInfo.participants) {
            val uri = participant.uri
            (PresenceManager
                    .getInstance() as PresenceManagerImpl)
                    .addPresenceListener(uri, this)
        }
    }

    @WorkerThread
    override fun onMessageInserted(uiChatMessage: UiChatMessage) {
        val message = uiChatMessage.chatMessage as? GroupChatMessage ?: return
        UiLog.debug(logTag, "onAddChatMessage",
                DebugStrings.groupChatMessageToString(message))

        runOnUiThread(
                ChatEntryRefresher(this, uiChatMessage))
    }

    @UiThread
    fun updateHeader() {
        val info = groupChatInfo
        if (activity != null && view != null && info != null) {
            if (!isShareMode) {
                toolbar.setTitleWithDrawable(GroupChatUtils2.buildTitle(context!!, info), getMutedIconRes(), true)
                toolbar.setSubtitle(GroupChatUtils2.buildRecipientsLabel(context!!, info))
                // Run again so the menu items follow the new info.
                setupToolbar()
                if (!isShareMode) {
                    val target = GroupAvatarTarget(this)
                    val logoSize = toolbar.logoSize
                    val builder = AvatarRequest.AvatarRequestBuilder()
                    builder.callback = target
                    // Square request at the toolbar logo size, so a logo size of 40 requests 40 by
                    // 40.
                    builder.size = AvatarSize(logoSize, logoSize)
                    builder.shape = AvatarShape.fromFlags(R.attr.chat_avatar_style)
                    AvatarShape.fromFlags(R.attr.chat_avatar_style)
                    builder.setPeers(ListUtils2.listOf(info.uri))
                    builder.circular = true
                    AvatarLoader.load(AvatarRequest(builder))
                }
            }
            val adapter = messageAdapter
            adapter.setHeader(ChatMessageViewFactory.createGroupChatInfoView(context!!, this, info))
        }
    }

    /**
     * The InputHelper is created here; subscribeEvents enables input only if it already exists.
     */
    override fun initChatNotification(bundle: Bundle) {
        super.initChatNotification(bundle)
        inputHelper = InputHelper(this, view)
    }

    @WorkerThread
    override fun onMessageUpdated(uiChatMessage: UiChatMessage) {
        val message = uiChatMessage.chatMessage as? GroupChatMessage ?: return
        UiLog.debug(logTag, "onUpdateChatMessage",
                DebugStrings.groupChatMessageToString(message))

        runOnUiThread(
                ChatEntryRefresher(this, uiChatMessage))
    }

    override fun onGroupPhotoUpdated(gcUri: URI?) {
        UiLog.debug(logTag, "onUpdateGroupChatPhoto", "gcUri=" + gcUri)
        // The header shows the group avatar, so it is rebuilt on the UI thread.
        runOnUiThread { updateHeader() }
    }

    /**
     * Finds the view a guide item points at; there is none on a tablet in portrait.
     */
    override fun getViewForItem(action: AppGuideType): View? {
        if (DeviceUtils.isTablet() && DisplayUtils.isDevicePortrait(context)) {
            return null
        }

        // Ordinals 0 and 1 share the details button, 2 is the share button and 3 the quick share
        // list; 2 and 3 need the input fragment.
        return when (action.ordinal) {
            0, 1 -> toolbar.findViewById<View>(R.id.action_view_group_chat_details)
            2 -> inputFragment!!.shareButton
            3 -> inputFragment!!.quickShareRecyclerView
            else -> null
        }
    }

    /**
     * Guide items for the current state; the list is empty on portrait tablets, in share mode, or
     * when the group is closed or its info missing.
     */
    override fun getSelectedItems(): List<AppGuideType> {
        if (DeviceUtils.isTablet()
                && DisplayUtils.isDevicePortrait(context)
                || isShareMode) {
            return ArrayList(0)
        }
        val info = groupChatInfo
        if (info != null && !ChatUtils.isGroupChatClosed(info)) {
            val actions = ArrayList<AppGuideType>()
            val isServiceActive = ChatUtils.isSupportedShareType(
                    ChatType.GROUP_CHAT)
            val uris = ListUtils2.listOf(chatUri)
            val currentInfo = groupChatInfo
            // File-transfer recipients are checked first.
            var recipients: ArrayList<*>? = ChatCapabilityFilter.filterFileTransferRecipients(uris, currentInfo)
            if (recipients == null || recipients.size <= 0) {
                // fall back to the recipients that can receive a location
                val locationRecipients = ChatCapabilityFilter
                        .filterGeolocationRecipients(uris, currentInfo)
                if (locationRecipients != null && locationRecipients.size > 0) {
                    recipients = locationRecipients
                } else if (recipients == null && locationRecipients == null) {
                    recipients = null
                } else {
                    recipients = ArrayList<Any?>(0)
                }
            }
            // The share item needs non-null recipients and share support for group chats.
            if (recipients != null && isServiceActive) {
                actions.add(AppGuideType.CHAT_SHARE)
            }
            // Without an input fragment only the share item can be returned.
            val inputForm = inputFragment ?: return actions
            if (inputForm.isMentionsActive) {
                val isFileTransferTech = TechUtils.isFileTransferTech((presenter as GroupTechSwitchController).tech)
                val quickShare = AppGuideType.CHAT_QUICK_SHARE
                // With file-transfer tech, quick share is added only once messaging is ready.
                if (isFileTransferTech) {
                    if (ServiceFeatures.isMessagingReady()) {
                        actions.add(quickShare)
                    }
                } else {
                    actions.add(quickShare)
                }
            }
            return actions
        }
        return ArrayList(0)
    }

    override fun onLocationChanged(location: Location) {
        UiLog.debug(logTag, "updateLocationState",
                "onEventFileTransferStateChanged. uri=" + location.from +
                        "; location=" + location)
        // The location change is forwarded to the UI thread in the same runnable type as transfer
        // changes.
        runOnUiThread(
                FileTransferProgressRunnable(this, 16384,
                        location))
    }

    override fun getItemFactory(): InputFormArgs {
        // Input form arguments: the hint shown while input is disabled, and the chat URI.
        val args = InputFormArgs()
        args.disabledHint = getString(R.string.chat_input_gc_disable_hint)
        args.uri = chatUri
        return args
    }

    /**
     * Filter for one page of history: conversation types, with start as the offset and count as
     * the size, both widened to Long.
     */
    override fun createFilter(start: Int, count: Int, isMediaBack: Boolean): HistoryFilter {
        val filter = HistoryFilter()
        filter.setTypes(HistoryEntryMask.getConversationFlags())
        filter.setOffset(start.toLong())
        filter.setCount(count.toLong())
        return filter
    }

    fun initViews() {
        val viewController = chatSession.entryController
        // Reloads the history.
        reloadHistory()
    }

    fun hasMoreMessages() = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Group info is requested on every creation, also after a state restore: the restored
        // screen has no group info until it arrives.
        val cache = GroupChatInfoCache.getInstance()
        val chatUri = chatUri
        cache.requestGroupChatInfo(chatUri, GroupChatInfoLoadedCallback(this))
    }

    /**
     * The group chat info came back missing or not ready: it is requested again a little later,
     * with the same callback, as long as the fragment is still alive.
     */
    fun scheduleRefresh() {
        // Posted on the main looper so the retry runs on the UI thread; liveness is checked when
        // it fires because the fragment may be gone by then.
        Handler(Looper.getMainLooper()).postDelayed({
            if (FragmentUtils.isFragmentAlive(this)) {
                GroupChatInfoCache.getInstance().requestGroupChatInfo(chatUri, GroupChatInfoLoadedCallback(this))
            }
        }, GROUP_CHAT_INFO_RETRY_DELAY_MS)
    }

    override fun shouldShowEntry(entry: HistoryEntry): Boolean {
        var info = groupChatInfo
        if (info == null) {
            info = GroupChatInfoCache.getInstance().getInfoOrFetch(chatUri)
        }
        // Recomputed for each entry; if the last entry checked had no info, the flag stays set and
        // setGroupChatInfo reloads the history.
        needsRefresh = info == null
        // Without group info, entries are checked as if the chat had a single admin.
        val multipleAdmins = info != null && info.properties.multipleAdminAllowed
        return ChatEntryUtils.isValidEntry(entry, multipleAdmins)
    }

    /**
     * Redraws the chat: resets the window, watches participants, reloads the history and posts a
     * UI update.
     */
    fun setSelection(contact: Contact) {
        resetChatWindow()
        publishParticipants()
        initViews()
        postUiUpdate()
    }

    override fun onParticipantChanged(participant: GroupParticipant) {
        UiLog.debug(logTag, "onUpdateGroupChatParticipantAlias",
                "participant=$participant")
        runOnUiThread { updateHeader() }
    }

    /**
     * Restores the typing users saved by onSaveInstanceState into the pending list; isRefreshing
     * becomes true only if someone was typing. Share mode skips this.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        if (isShareMode) return

        if (savedInstanceState != null) {
            pendingTypingUsers.addAll(savedInstanceState.getSerializable("BUNDLE_KEY_ARGUMENTS_TYPING_USERS") as ArrayList<URI>)
            isRefreshing = pendingTypingUsers.isNotEmpty()
        }
    }

    public override fun handleExternalAction(arguments: Bundle?, action: String?) {
        UiLog.debug(logTag, "handleExternalActions",
                "Action: $action | ${DebugStrings.bundleToString(arguments)}")

        // Ignored once the arguments were consumed or while the fragment is not added.
        if (argumentsRead || !isAdded) {
            return
        }

        // Handler() binds to the calling thread's looper, so the handling runs after the current
        // step completes.
        Handler().post(MmsContentLoadTask(this, arguments, 2, action))
    }

    /**
     * Lets the companion reach the base implementation, which it cannot call with super.
     */
    fun callSuperHandleExternalAction(arguments: Bundle?, action: String?) {
        super.handleExternalAction(arguments, action)
    }

    companion object {

        @JvmStatic
        fun dispatchExternalAction(fragment: GroupChatFragment, arguments: Bundle, action: String?) {
            // Missing extra reads as false.
            val fromXms = arguments.getBoolean("com.lanretix.android.cmail.intent.extra.IS_XMS", false)
            if (!fragment.argumentsRead && fragment.chatSession.locationController.handleIntentAction(action, arguments, fragment, fragment.chatUri, fromXms)) {
                UiLog.debug(fragment.logTag, "doHandleExternalActions.post", "Intent handled by location controller.")
                fragment.argumentsRead = true
            } else {
                fragment.callSuperHandleExternalAction(arguments, action)
            }
        }

        @JvmStatic
        fun formatParticipantName(participantUri: URI): CharSequence {
            val params = ContactDisplayName.FormatParams()
            params.peerUri = participantUri
            return ContactDisplayName().getDisplayName(params)
        }
    }

    /** Redraws the rows of the entries; null = all visible rows. */
    fun updateMessages(ids: List<com.dortatra.wcl.HistoryID>?) =
        deleteMessages(if (ids == null) visiblePositions else getChangedPositions(ids))
}

/** Wait before group chat info that came back missing is requested again. */
private const val GROUP_CHAT_INFO_RETRY_DELAY_MS = 1000L
