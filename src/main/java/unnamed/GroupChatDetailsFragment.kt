/*
 * Builds the details screen for a multi-party conversation (broadcast list, group MMS or RCS group
 * chat). The screen has a header with a title, a subtitle and a mute icon, a toolbar with an edit
 * action, and a settings list whose rows depend on the conversation type, its state and the remote
 * configuration. onActivityCreated reads the URI and type from the arguments and picks a presenter
 * by type. onResume registers the presence, contact, config, mute and junk listeners and asks the
 * presenter to refresh, and onPause undoes each of those registrations. New group data is stored
 * in groupChatData by onUpdateGroupChatInfo or by the group-creation callback, and many methods
 * dereference it with !!, so it must be set before they run. Dialog results for participant admin
 * actions are sent to the group chat API, each with its own result callback.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Pair
import android.view.MenuItem
import android.view.ViewStub
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.ui.chatdetails.settings.AddParticipantsSettingProvider
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.presence.PresenceManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.URI

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet

/**
 * Serves as the header provider, the listener for its own toolbar menu, and the receiver of chat
 * details, contacts cache, progress, mute state and remote config callbacks; callbacks that change
 * the screen post their work through runOnUiThread.
 */
class GroupChatDetailsFragment : ChatDetailsFragment(), ChatHeaderProvider, Toolbar.OnMenuItemClickListener, ChatDetailsListener, ContactsCacheListener, ProgressListener, ChatMuteStateListener, RemoteConfig.AvailabilityListener {
    /**
     * URI of the conversation, read from the fragment arguments in onActivityCreated; the uri
     * property and every settings row built for the conversation dereference it with !!.
     */
    @JvmField
    var groupChatUri: URI? = null

    /**
     * Derived from groupChatUri in onActivityCreated; being lateinit, reading it before that call
     * throws.
     */
    override lateinit var conversationId: ConversationId

    /**
     * Latest group state, null until onUpdateGroupChatInfo or the group-creation callback sets it.
     * updateHeader, setHeaderVisible, getIconRes and updateToolbarAvatar return early while it is
     * null, but isGroupChatClosed and the dialog actions dereference it with !!.
     */
    @JvmField
    var groupChatData: GroupChatData? = null

    /**
     * Chosen by conversation type in onActivityCreated; paused in onPause, resumed and refreshed
     * in onResume, and used to leave the group.
     */
    @JvmField
    var presenter: BaseChatSession? = null

    /**
     * Type as passed in the arguments, kept apart from groupChatData.type; canShowOnMap maps this
     * value, not the data's type, to a ChatType.
     */
    @JvmField
    var groupChatType: GroupChatInfo.GroupChatType? = null

    /**
     * While false, setHeaderVisible lists only maxVisibleParticipants participants followed by a
     * show-all row; the flag survives recreation through the saved instance state.
     */
    @JvmField
    var showAllParticipants = false

    /**
     * True when groupChatUri is a group chat URI; onActivityResult then invites the picked
     * contacts into this chat, and otherwise creates a new group chat.
     */
    @JvmField
    var isGroupChat = false

    /**
     * Header title view, looked up in inflateHeader; the title property reads its text.
     */
    @JvmField
    var titleView: TextView? = null

    /**
     * Header subtitle view, looked up in inflateHeader; the subtitle property reads its text.
     */
    @JvmField
    var subtitleView: TextView? = null

    // Number of participants listed before the "show all" entry is offered
    @JvmField
    val maxVisibleParticipants: Int = 4

    init {
        logTag = "GroupChatDetailsFragment"
    }

    @UiThread
    fun updateHeader() {
        // Leaves the header unchanged until group data exists.
        val data = groupChatData ?: return
        // Broadcast lists get a fixed title from resources; every other type gets a title built
        // from the group data.
        val title: String = if (data.type == GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST) {
            getString(R.string.conversation_details_broadcast_header_title)
        } else {
            GroupChatUtils2.buildTitle(context!!, data)
        }
        titleView!!.text = title
        // Sets the gap between the left mute icon and the title text.
        titleView!!.compoundDrawablePadding = COMLibApp.getContext().resources
            .getDimension(R.dimen.chat_details_title_drawable_left_padding).toInt()
        if (toolbarInfoVisible) {
            updateToolbarTitle()
        }
        // getIconRes(false) gives the details mute icon for a muted non-broadcast chat and 0
        // otherwise, so the left drawable is cleared once the chat is unmuted.
        titleView!!.setCompoundDrawablesWithIntrinsicBounds(getIconRes(false), 0, 0, 0)
        val subtitleText: String = GroupChatUtils2.buildRecipientsLabel(context!!, data)
        subtitleView!!.text = subtitleText
        if (toolbarInfoVisible) {
            updateToolbarTitle()
        }
        updateToolbarTitle()
    }

    /**
     * Shows the edit action only for a provisioned RCS group whose remote configuration holds a
     * non-empty value under the profile update content type key, and enables it only while the
     * chat is neither closed nor in the invited state. Every other case hides it.
     */
    fun updateEditMenuItem() {
        if (RemoteConfig.instance.isProvisioned
            && groupChatData != null
            && groupChatData!!.type == GroupChatInfo.GroupChatType.GC_TYPE_RCS
            && !TextUtils.isEmpty(
                RemoteConfig.instance.getString(
                    "/application/serviceproviderext/groupchat/profileupdatecontenttype",
                    ""
                )
            )
        ) {
            toolbar!!.setMenuItemVisibility(R.id.action_edit, true)
            toolbar!!.setMenuItemEnabled(R.id.action_edit, !isGroupChatClosed())
            return
        }
        toolbar!!.setMenuItemVisibility(R.id.action_edit, false)
    }

    /**
     * Registers this fragment as a presence listener for each participant URI and the user's own
     * URI, when group data exists and presence profiles are enabled. onPause and
     * onUpdateGroupChatInfo remove this listener, and onResume and onUpdateGroupChatInfo call this
     * method to subscribe again.
     */
    fun refreshPresenceSubscriptions() {
        if (groupChatData != null && ServiceFeatures.isPresenceProfileEnabled()) {
            val data = ChatUtils.getParticipantUris(groupChatData)
            val me = AppUtils.getMyUri()
            if (me != null) {
                data.add(me)
            }
            for (uri in data) {
                (PresenceManager.getInstance() as PresenceManagerImpl).addPresenceListener(uri as URI, this)
            }
        }
    }

    /**
     * Inserts or removes the notify-if-mentioned row in the adapter's current list without
     * rebuilding the other rows. With rebuild true, the row goes directly after mute_notification;
     * for example, a mute row at index 3 places the new row at index 4. With rebuild false, the
     * row is removed if present.
     */
    fun updateNotificationSettings(rebuild: Boolean) {
        val settings: MutableList<BaseSetting?> = adapter!!.items
        if (rebuild) {
            // Mention rows exist only for RCS groups, and only when the mute manager offers mute
            // modes.
            if (groupChatData!!.type != GroupChatInfo.GroupChatType.GC_TYPE_RCS) {
                return
            }
            if (!(ConversationRegistry.getInstance() as ChatMuteManager).hasMuteModes) {
                return
            }
            // The mention row is placed relative to the mute row, so without a mute row nothing is
            // inserted.
            val index = indexOfEntry("mute_notification", settings)
            if (index == -1) {
                return
            }
            // Skips the insert when the row is already listed, so repeated calls never add a
            // second one.
            if (indexOfEntry("notify_if_mentioned", settings) > -1) {
                return
            }
            // The new row is disabled while the chat is closed or only invited.
            val isEnabled = !isGroupChatClosed()
            settings.add(index + 1, ChatSettingsItems.notifyIfMentionedItem(groupChatUri!!, isEnabled))
        } else {
            val index = indexOfEntry("notify_if_mentioned", settings)
            if (index == -1) {
                return
            }
            settings.removeAt(index)
        }
        // Each early return above leaves the adapter untouched; only an actual insert or removal
        // reaches this point.
        adapter!!.setItems(settings)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Returns true when a dialog result is handled here. Any other dialog id, and any action that
     * an inner condition rejects, falls through to the parent's handler.
     */
    override fun handleDialogAction(dialogId: String, actionId: String, dialogBundle: TypedBundle): Boolean {
        when (dialogId) {
            "com.lanretix.android.cmail.CHAT_MUTE_PEERS" -> if ("com.calmetra.wmc.dialogs.WMCDialog.CANCEL" == actionId) {
                updateHeader()
                return true
            }
            "com.lanretix.android.cmail.CHAT_GROUP_PARTICIPANT_ADMIN_ACTION" -> if (!WmcDialogHelper.isWmcActionId(actionId)) {
                // URI of the participant the menu was opened for, stored in the dialog bundle.
                val uri = dialogBundle.getSerializable("com.lanretix.android.cmail.URI") as URI
                when (actionId) {
                    "com.lanretix.android.cmail.GROUP_MAKE_ADMIN" -> {
                        // Sends the current admin set plus this participant, while the callback
                        // receives only the added URI.
                        val data = groupChatData!!
                        val added = ListUtils2.setOf(uri)
                        val admins = ChatUtils.getAdminUris(data)
                        admins.addAll(added)
                        COMLibApp.comLibInstance().apis().groupChat().setAdmins(MultiCallbackHandler2(added), data.uri, admins)
                    }
                    "com.lanretix.android.cmail.GROUP_PARTICIPANT_OPEN_CONTACT" -> openContact(uri)
                    "com.lanretix.android.cmail.GROUP_PASS_ADMIN_ROLE" -> {
                        // Builds a yes/no confirmation dialog. The yes action carries the
                        // participant URI in its extras, so the CHAT_GROUP_PASS_ADMIN_ROLE branch
                        // can read it back.
                        val extras = TypedBundle(Bundle())
                        val options = TypedBundle(Bundle())
                        val actions = ArrayList<WmcDialogAction>()
                        val items = ArrayList<ChatOption>()
                        val title = R.string.group_chat_pass_admin_role.toString()
                        val message = R.string.group_chat_pass_admin_confirmation.toString()
                        val positive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                        positive.text = R.string.dialog_yes.toString()
                        val positiveData = TypedBundle(Bundle())
                        positiveData.putSerializable("com.lanretix.android.cmail.URI", uri)
                        positive.extras = positiveData
                        actions.add(positive.build())
                        val negative = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                        negative.text = R.string.dialog_no.toString()
                        actions.add(negative.build())
                        WmcDialogHelper.showDialog(
                            this,
                            WMCDialog(
                                "com.lanretix.android.cmail.CHAT_GROUP_PASS_ADMIN_ROLE", true, true, false,
                                title, message, false, actions, items, extras, options, null, null
                            )
                        )
                    }
                    "com.lanretix.android.cmail.GROUP_REMOVE_PARTICIPANT" -> {
                        // Removes just this one participant from the group.
                        val data = groupChatData!!
                        COMLibApp.comLibInstance().apis().groupChat()
                            .removeParticipants(GroupChatActionCallback(0), data.uri, Collections.singletonList(uri))
                    }
                    "com.lanretix.android.cmail.GROUP_REMOVE_ADMIN_ROLE" -> {
                        val data = groupChatData!!
                        // Sends the current admins minus this participant; for example, admins {A,
                        // B} with participant B sends {A}.
                        val removed = ListUtils2.setOf(uri)
                        val admins = ChatUtils.getAdminUris(data)
                        admins.removeAll(removed)
                        COMLibApp.comLibInstance().apis().groupChat().setAdmins(AdminRoleRemovalCallback(removed), data.uri, admins)
                    }
                }
                // Once the action is not a WMC action, every admin action id is reported handled,
                // including ids that match no branch above.
                return true
            }
            "com.lanretix.android.cmail.CHAT_GROUP_PASS_ADMIN_ROLE" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                // Reads back the URI that the yes action of the confirmation dialog carried.
                val uri = dialogBundle.getSerializable("com.lanretix.android.cmail.URI") as URI
                val data = groupChatData!!
                // The request holds only the chosen participant, so the admin list becomes that
                // single URI rather than growing by one.
                val admins = ListUtils2.setOf(uri)
                COMLibApp.comLibInstance().apis().groupChat().setAdmins(AdminRoleCallback(admins), data.uri, admins)
                return true
            }
            "com.lanretix.android.cmail.CHAT_UNMUTE_PEERS" -> if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == actionId) {
                updateHeader()
                return true
            }
            "com.lanretix.android.cmail.CHAT_LEAVE_GROUP_CHAT" -> if ("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE" == actionId) {
                // Confirmed through the destructive action: the presenter leaves the group and is
                // then closed.
                presenter!!.leaveGroupChat(groupChatUri)
                presenter!!.close(false)
                return true
            }
        }
        return super.handleDialogAction(dialogId, actionId, dialogBundle)
    }

    override fun onConfigurationUpdated(configuration: Configuration, changed: Boolean) {
        // Both arguments are ignored; the update work always runs on the UI thread.
        runOnUiThread(MultiTaskRunnable5(this, 3))
    }

    override fun onCacheLoaded() {
    }

    override fun onUpdateGroupChatInfo(data: GroupChatData) {
        // Stores the data first, so the presence refresh and the posted UI work read the new
        // value. The presence listener is removed and then re-added for the current participant
        // list.
        groupChatData = data
        (PresenceManager.getInstance() as PresenceManagerImpl).removePresenceListener(this)
        refreshPresenceSubscriptions()
        runOnUiThread(UiActionRunnable(this, 20))
    }

    override fun addSaveMediaItem(uri: URI, settings: ArrayList<BaseSetting>) {
        // Broadcast lists get no save-media row; every other type uses the parent's row.
        if (groupChatData!!.type != GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST) {
            super.addSaveMediaItem(uri, settings)
        }
    }

    @WorkerThread
    override fun onMessageUpdated(event: UiChatMessage) {
    }

    /**
     * Rebuilds the whole settings list from groupChatData in sections separated by addHeader
     * calls: notifications, tones and mute; media; invite and participants; map, background and
     * export; junk and leave. The finished list is passed through filterHeaders. With rebuild true
     * the list goes to updateItems; otherwise it replaces the adapter's items and the whole list
     * is redrawn.
     */
    override fun setHeaderVisible(rebuild: Boolean) {
        if (groupChatData == null) {
            return
        }
        val data = ArrayList<BaseSetting>()
        addHeader(data)
        val type = groupChatData!!.type
        // The notifications row needs a type other than broadcast or group MMS, and chat settings
        // must be enabled.
        if (type != GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST &&
            type != GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS &&
            ChatUtils.isChatSettingEnabled()
        ) {
            data.add(ChatSettingsItems.setNotificationsItem(groupChatUri!!))
        }
        if (groupChatData!!.type != GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST) {
            data.add(ChatSettingsItems.setTonesItem(groupChatUri!!))
        }
        // The mute row needs mute modes, and it is disabled while the chat is closed or only
        // invited.
        if (groupChatData!!.type != GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST && (ConversationRegistry.getInstance() as ChatMuteManager).hasMuteModes) {
            data.add(ChatSettingsItems.muteNotificationItem(groupChatUri!!, !isGroupChatClosed()))
        }
        if (groupChatData!!.type == GroupChatInfo.GroupChatType.GC_TYPE_RCS &&
            (ConversationRegistry.getInstance() as ChatMuteManager).hasMuteModes
        ) {
            // The mention row is listed only while the chat is muted, matching where
            // updateNotificationSettings places it after the mute row.
            if ((ConversationRegistry.getInstance() as ChatMuteManager).isChatMuted(groupChatUri)) {
                data.add(ChatSettingsItems.notifyIfMentionedItem(groupChatUri!!, !isGroupChatClosed()))
            }
        }
        addHeader(data)
        if (groupChatData!!.type != GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST) {
            data.add(ChatSettingsItems.mediaExchangeItem(chatType, chatThreadMode, groupChatUri!!))
        }
        addSaveMediaItem(groupChatUri!!, data)
        addHeader(data)
        if (groupChatData!!.type == GroupChatInfo.GroupChatType.GC_TYPE_RCS && RemoteConfig.instance.isProvisioned) {
            // The invite row is enabled only while the chat is open and the control manager
            // reports registration.
            val enabled = !isGroupChatClosed() && (ControlManager.getInstance() as ControlManagerImpl).isRegistered()
            val callbacks = GroupParticipantsInviteAction(this, enabled)
            val panel = ActionPanel("add_participant")
            panel.providerClass = AddParticipantsSettingProvider::class.java
            panel.callbacks = callbacks
            data.add(panel)
        }

        // next add participants settings
        val participants = ChatUtils.getParticipantEntries(groupChatData!!)
        // An empty participant list is only logged, and the participant rows are left out.
        if (participants.isEmpty()) {
            UiLog.info(logTag, "addParticipantsSettings", "Invalid participants list!")
        } else {
            val limit = maxVisibleParticipants
            // Truncates only when a limit is set (not -1), the list exceeds it, and the user has
            // not asked for all. For example, 6 participants with a limit of 4 give 4 rows plus a
            // show-all row, while 4 participants give all 4 rows with the last one marked.
            val truncated = limit != -1 && participants.size > limit && !showAllParticipants
            for (info in (if (truncated) participants.subList(0, limit) else participants)) {
                val participant = info as ParticipantEntry
                val clickCallback = ParticipantClickCallback(this, participant)
                val setting = ParticipantSettingItem(SettingType.CUSTOM_PARTICIPANT, "participant")
                setting.participant = participant
                setting.callbacks = ParticipantSettingCallback(clickCallback)
                data.add(setting)
            }
            // In the untruncated case the list was non-empty, so the last row added is a
            // participant row and the cast holds.
            if (truncated) {
                val showAll = CallbackDispatcher(this)
                val setting: BaseSetting = CustomRequest("show_all_participants")
                setting.callbacks = ShowAllCallback(showAll)
                setting.titleRes = R.string.show_all
                data.add(setting)
            } else {
                (data[data.size - 1] as ParticipantSettingItem).isLast = true
            }
        }
        addHeader(data)
        // Adds the map row for provisioned RCS group chats whose URI is a group chat URI.
        if (canShowOnMap()) {
            val action = ShowOnMapAction(this)
            val setting: BaseSetting = CustomRequest("show_us_on_map")
            setting.callbacks = ShowOnMapCallback(action)
            setting.titleRes = R.string.group_chat_show_us_on_map
            data.add(setting)
        }
        data.add(ChatSettingsItems.changeBackgroundItem(CallbackRelay(this)))
        val exporter = ConversationExporter(this)
        val exportSetting = CustomRequest("share_conversation")
        exportSetting.callbacks = ShareConversationCallbacks(exporter)
        exportSetting.titleRes = R.string.chat_export_conversation
        data.add(exportSetting)
        addHeader(data)
        // The junk row is added for every type; for non-RCS or unprovisioned chats it is the only
        // row in its section.
        val junkSetting: BaseSetting = CustomRequest("mark_as_non_junk")
        junkSetting.callbacks = JunkMarkingAction(groupChatUri!!)
        data.add(junkSetting)
        if (groupChatData!!.type == GroupChatInfo.GroupChatType.GC_TYPE_RCS && RemoteConfig.instance.isProvisioned) {
            // The leave row stays visible for a closed or invited chat but is disabled.
            val enabled = !isGroupChatClosed()
            val leaveAction = FragmentCallback(this)
            val leaveSetting = CustomRequest("leave_gc")
            leaveSetting.callbacks = LeaveGroupSettingCallback(leaveAction, enabled)
            leaveSetting.titleRes = R.string.group_chat_leave_group
            data.add(leaveSetting)
        }
        addHeader(data)
        ChatDetailsFragment.filterHeaders(data)

        // Finally update adapter items
        if (rebuild) {
            updateItems(data)
        } else {
            adapter!!.setItems(data)
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun showParticipantTyping(mutedPeer: URI?) {
    }

    /**
     * This screen has no swipe-to-refresh: there is no listener, and isRefreshEnabled is false.
     */
    override val refreshListener: SwipeRefreshLayout.OnRefreshListener? get() {
        return null
    }

    override fun onTransferFinished(peer: URI, isMuted: Boolean) {
        // Logs the peer and its mute flag, then posts a UI update that carries the flag.
        UiLog.debug(logTag, "onChatMuteStateChanged", "peer: $peer | isMuted = $isMuted")
        runOnUiThread(DeferredStateUpdate(this, isMuted))
    }

    override fun showSmsServiceLostDialog(dialogBundle: TypedBundle) {
    }

    override val subtitle: CharSequence get() {
        // Reads the header view directly, so it returns whatever updateHeader last set, and it
        // throws if called before inflateHeader.
        return subtitleView!!.text
    }

    override val title: CharSequence get() {
        return titleView!!.text
    }

    @DrawableRes
    override fun getIconRes(isSplitMode: Boolean): Int {
        // Returns 0 (no icon) until group data exists.
        val data = groupChatData ?: return 0
        val type = data.type
        // A broadcast list gets an indicator only in split mode. Other types get a mute icon while
        // muted: the toolbar variant in split mode and the details variant otherwise. For example,
        // a muted RCS group with isSplitMode false yields the muteConversationDetailsIcon
        // resource.
        if (type == GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST && isSplitMode) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.actionBarBroadcastTitleIndicator)
        }
        if (type != GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST) {
            val chatMuteManager = ConversationRegistry.getInstance() as ChatMuteManager
            if (chatMuteManager.isChatMuted(groupChatUri)) {
                return AttributeManager.INSTANCE.getResourceId(if (isSplitMode) R.attr.toolbarThreadMutedIcon else R.attr.muteConversationDetailsIcon)
            }
        }
        return 0
    }

    override val uri: URI get() {
        // Throws if onActivityCreated has not yet set the URI.
        return groupChatUri!!
    }

    override fun hideParticipantTyping(peer: URI?) {
    }

    @WorkerThread
    override fun onMessageInserted(event: UiChatMessage) {
    }

    override fun onCancelled() {
        // Logs the group URI and posts a UI refresh.
        UiLog.debug(logTag, "onGroupChatsMuteStateChanged", "peer: $groupChatUri")
        runOnUiThread(TaskRunnable29(this, 2))
    }

    override val isRefreshEnabled: Boolean get() {
        return false
    }

    override fun onChatbotMessage(message: ChatbotMessage?) {
    }

    override fun onProgressUpdate(l: Long) {
        // The progress value is ignored; only a UI refresh is posted.
        runOnUiThread(DeferredTaskRunnable2(this, 9))
    }

    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)
        // The avatar is set up by the parent first; a click on it is routed to a listener bound to
        // this fragment.
        avatarPhoto!!.setOnClickListener(ButtonClickListener(this, 6))
    }

    override fun inflateHeader(headerStub: ViewStub?) {
        // With a null stub nothing is inflated, but the title and subtitle views are still looked
        // up in the fragment's view.
        if (headerStub != null) {
            headerStub.layoutResource = R.layout.chat_details_header
            headerStub.inflate()
        }
        titleView = view!!.findViewById(R.id.tv_title)
        subtitleView = view!!.findViewById(R.id.tv_subtitle)
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // The menu is inflated after the parent's setup, and its clicks come back to
        // onMenuItemClick.
        toolbar!!.inflateMenu(R.menu.group_chat_details_menu)
        toolbar!!.setOnMenuItemClickListener(this)
    }

    /**
     * Restores the show-all flag, then sets the URI, ID, group flag, type and presenter before the
     * parent's onActivityCreated runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            showAllParticipants = savedInstanceState.getBoolean("bundle_key_show_all_participants")
        }
        groupChatUri = arguments!!.getSerializable("com.lanretix.android.cmail.intent.extra.GROUP_CHAT_INFO_URI") as URI?
        conversationId = ConversationIdMapper.fromUri(groupChatUri!!)
        isGroupChat = GroupChatUtils.isGroupChatURI(groupChatUri)
        val type = arguments!!.getSerializable("com.lanretix.android.cmail.intent.extra.GROUP_CHAT_INFO_TYPE") as GroupChatInfo.GroupChatType?
        groupChatType = type
        // Broadcast and group MMS each get their own controller, and every other type gets
        // GroupChatPresenter. A missing type argument throws here.
        presenter = when (type!!) {
            GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST -> ChatController(this, groupChatUri)
            GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS -> GroupChatController(this, groupChatUri)
            else -> GroupChatPresenter(this, groupChatUri)
        }
        super.onActivityCreated(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // -1 is Activity.RESULT_OK; any other result is dropped for every request code, including
        // codes meant for the parent.
        if (resultCode != -1) {
            return
        }
        // Only request code 10 is handled here, and its data carries the picked contact points.
        if (requestCode != 10) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        val numbers = data!!.getParcelableArrayListExtra<Parcelable>("com.lanretix.android.cmail.intent.extra.CONTACT_POINTS_PICKER_RESULT")
        if (isGroupChat) {
            val addedParticipants = UriUtils.toUriList(numbers as ArrayList<ContactPoint>)
            UiLog.debug(logTag, "onActivityResult", "Adding participants. newParticipants=$addedParticipants")
            val uri = groupChatUri
            val callback = InviteResultCallback(this)
            // Inviting is skipped, with a debug log, when the URI is null or no contact converted
            // to a URI.
            if (uri != null && !addedParticipants.isEmpty()) {
                // The result callback holds the invite callback only through a WeakReference.
                val reference = WeakReference<InviteCallback>(callback)
                COMLibApp.comLibInstance().apis().groupChat()
                    .inviteParticipants(InviteParticipantsResultCallback(addedParticipants, reference), uri, addedParticipants)
            } else {
                UiLog.debug(
                    "ChatControllerUtils", "inviteGroupChatParticipants",
                    "group chat uri or participant are invalid"
                )
            }
        } else {
            val participants: MutableSet<URI>
            // If the URI cache is not ready, the new chat starts from an empty set, and only the
            // current conversation's URI is added below.
            if (!ContactsUriCache.isReady) {
                UiLog.warn("UriUtils", "toUriSet", "URICache not ready")
                participants = HashSet(0)
            } else {
                val size = numbers!!.size
                val uris = HashSet<URI>(size)
                for (i in 0 until size) {
                    val uri = ContactsUriCache.getUri(numbers[i] as ContactPoint)
                    // Contacts with no cached URI are skipped, and the HashSet drops duplicate
                    // URIs.
                    if (uri != null) {
                        uris.add(uri)
                    }
                }
                participants = uris
            }
            // Adds the current conversation's URI, so it is always among the participants of the
            // new group.
            participants.add(UriUtils.convertToUri(groupChatUri!!))
            val subj = data.getStringExtra("com.lanretix.android.cmail.intent.extra.SUBJECT")
            UiLog.debug(
                logTag,
                "onActivityResult",
                "Creating group chat. subject=$subj; numbers=$numbers"
            )
            // On selection, the new group data replaces groupChatData before UI work is posted; a
            // dismissal is only logged.
            ParticipantUtils.createGroupChat(participants, subj, null, object : SelectionListener {
                override fun onItemSelected(groupData: GroupChatData?) {
                    groupChatData = groupData
                    runOnUiThread(ActionRunnable5(this@GroupChatDetailsFragment, 3))
                }

                override fun onDismissed() {
                    UiLog.debug(
                        logTag,
                        "onActivityResult.onGroupChatCreationCanceled",
                        "Group chat creation canceled"
                    )
                }
            })
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Ignores clicks once the fragment is no longer alive.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }
        if (item.itemId == R.id.action_edit) {
            TypingNotificationHelper.getSharedInstance()
            val uri = groupChatUri
            // The edit action opens the new-group-chat screen and passes the current URI under the
            // phone number extra.
            val intent = IntentCreator.createNewGroupChatIntent(4, activity!!)
            IntentCreator.checkContactNumber(uri)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", uri)
            startActivity(intent)
            return true
        }
        return false
    }

    override fun onPause() {
        // Undoes each registration made in onResume, and calls the parent last.
        presenter!!.pauseSession()
        (PresenceManager.getInstance() as PresenceManagerImpl).removePresenceListener(this)
        JunkManager.removeJunkListener(this)
        ContactManager.getInstance().unregisterPhotoListener(this)
        ContactManager.getInstance().removeContactsCacheListener(this)
        RemoteConfig.instance.removeListener(this)
        val muteManager = ConversationRegistry.getInstance() as ChatMuteManager
        muteManager.unsubscribeChatMuteStateChanged(this)
        super.onPause()
    }

    override fun onResume() {
        // The parent runs first, then the session resumes and every listener is registered; the
        // presenter refresh comes last.
        super.onResume()
        presenter!!.resumeSession()
        refreshPresenceSubscriptions()
        ContactManager.getInstance().registerPhotoListener(this)
        ContactManager.getInstance().registerContactsCacheListener(this)
        RemoteConfig.instance.addListener(this)
        val manager = ConversationRegistry.getInstance() as ChatMuteManager
        manager.subscribeChatMuteStateChanged(this)
        JunkManager.addJunkListener(this)
        presenter!!.refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Restored in onActivityCreated, so a show-all choice survives recreation.
        outState.putBoolean("bundle_key_show_all_participants", showAllParticipants)
        super.onSaveInstanceState(outState)
    }

    override fun getViewType(): Int {
        return 0
    }

    @WorkerThread
    override fun onParticipantChanged(participant: GroupParticipant?) {
    }

    override fun refreshUi() {
        // Posts the same UI task as onPresenceUpdate.
        runOnUiThread(TaskRunnable11(this, 6))
    }

    /**
     * No session hands chat information to the details screen to show, so it is only logged (as
     * in BaseChatFragment).
     */
    override fun showChatInfo(configuration: ChatMessageConfiguration?) {
        UiLog.debug(logTag, "showChatInfo", "configuration=$configuration")
    }

    /**
     * Opens the chat with the URI in its own chat screen, as the chat screens do.
     */
    override fun openChatRoom(uri: URI?) {
        val target = uri ?: return
        startActivity(IntentCreator.createChatIntent(requireContext(), target, false, null, -1, false))
    }

    /**
     * The details screen lists no messages, so a deleted message changes nothing here (as
     * onMessageUpdated and onMessageInserted).
     */
    @WorkerThread
    override fun onMessageDeleted(message: UiChatMessage) {
        UiLog.debug(logTag, "onMessageDeleted", "message=$message")
    }

    /**
     * A participant's status changed: the participant rows shown are redrawn.
     */
    override fun onStatusUpdated(participant: GroupParticipant) {
        runOnUiThread {
            if (FragmentUtils.isFragmentAlive(this)) {
                notifyParticipantsEntries()
            }
        }
    }

    /**
     * Shows the contact card of the URI, when the device has a contacts screen for it (as the
     * chat screens do).
     */
    override fun showContactCard(uri: URI?) {
        val target = uri ?: return
        val intent = IntentCreator.createContactIntentForUri(requireActivity(), target)
        if (intent != null) {
            startActivity(intent)
        }
    }

    /**
     * Starts a conversation with the URI: its chat screen opens.
     */
    override fun startConversation(uri: URI?) {
        openChatRoom(uri)
    }

    /**
     * The details screen holds no attachments, so a removed one changes nothing here.
     */
    @WorkerThread
    override fun onAttachmentRemoved(file: TypedBundle) {
        UiLog.debug(logTag, "onAttachmentRemoved", "")
    }

    /**
     * The details screen has no tech switch, so no tech is preferred.
     */
    override fun isTechPreferred(): Boolean {
        return false
    }

    /**
     * Sends from the details screen (broadcast resends) are blocked by the SMS policy: the user is
     * asked to make the app the default SMS app.
     */
    override fun showSendBlockedDialog() {
        runOnUiThread { requestSmsPolicy() }
    }

    override fun onGroupPhotoUpdated(peer: URI?) {
        runOnUiThread(DispatchTask(this, 6))
    }

    /**
     * The invited state counts as closed too, so the rows this gates (edit, mute, mention, invite
     * and leave) are disabled while the user is only invited. Throws without group data.
     */
    fun isGroupChatClosed(): Boolean {
        val state = groupChatData!!.state
        return state == GroupChatInfo.GroupChatState.GC_STATE_CLOSED ||
                state == GroupChatInfo.GroupChatState.GC_STATE_INVITED
    }

    fun canShowOnMap(): Boolean {
        // Requires provisioning, RCS group data and a group chat URI.
        if (RemoteConfig.instance.isProvisioned) {
            val data = groupChatData
            if (data != null && data.type == GroupChatInfo.GroupChatType.GC_TYPE_RCS && isGroupChat) {
                val type: ChatType =
                    when (groupChatType) {
                        GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST -> ChatType.BROADCAST
                        GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS -> ChatType.GROUP_MMS
                        else -> ChatType.GROUP_CHAT
                    }
                // The kind name is matched as a substring of the pipe-joined list, and every
                // ChatType produced by the when above appears in it, so once the RCS group chat
                // checks pass this returns true.
                if ("SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|GROUP_MMS|BROADCAST".contains(type.name)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Redraws only the participant rows currently on screen rather than the whole list. Nothing
     * happens when either visible position is negative or the last one lies past the adapter's
     * items. For example, visible positions 2 to 7 with participant rows at 5 to 7 notify just
     * those three.
     */
    fun notifyParticipantsEntries() {
        UiLog.debug(logTag, "notifyParticipantsEntries", "")
        var position = settingsList!!.getFirstVisiblePosition()
        val last = settingsList!!.getLastVisiblePosition()
        if (position >= 0 && last >= 0 && last < adapter!!.items.size) {
            while (position <= last) {
                if (TextUtils.equals(adapter!!.items[position]!!.settingId, "participant")) {
                    adapter!!.notifyItemChanged(position)
                }
                position++
            }
        }
    }

    override fun onPresenceUpdate(results: Map<URI, Pair<PresenceData, PresenceData>>) {
        // Presence changes are not applied per URI; the same UI task as refreshUi is posted.
        runOnUiThread(TaskRunnable11(this, 6))
    }

    override fun showConvertMessageDialog(dialogBundle: TypedBundle) {
    }

    /**
     * Opens the saved contact card when a contact matches the URI. Otherwise it opens a chatbot
     * chat for the URI and shows a snackbar when no app can handle the intent.
     */
    fun openContact(uri: URI) {
        val contact: Contact? = ContactUtils2.findContactByUri(uri)
        if (contact != null) {
            ContactUtils2.openContactCard(requireContext(), contact)
        } else {
            ContactUtils2.handleModeSwitch()
            TypingNotificationHelper.getSharedInstance()
            val intent = IntentCreator.createChatbotIntent(activity!!, uri, false)
            if (!AppUtils.safeStartActivity(this, intent)) {
                UiLog.warn(logTag, "openContact", "No application to handle intent. $intent")
                AppUtils.showSnackbar(R.string.action_cant_be_started, 0, activity)
            }
        }
    }

    /**
     * Does nothing without group data. Otherwise it requests a circular, toolbar-sized avatar for
     * the group URI, with ImageHolderCallback receiving the loaded image, and passes the same
     * builder to configureLogo.
     */
    fun updateToolbarAvatar() {
        if (groupChatData == null) {
            return
        }
        val shapeType = AvatarShape.fromFlags(R.attr.chat_avatar_style)
        val size = AppUtils.getDimensionSize(context, R.dimen.toolbar_center_image_size, R.dimen.toolbar_center_image_size)
        val builder = AvatarRequest.AvatarRequestBuilder()
        builder.callback = ImageHolderCallback(this)
        builder.size = size
        builder.shape = shapeType
        AvatarShape.fromFlags(R.attr.chat_avatar_style)
        builder.setPeers(ListUtils2.listOf(groupChatData!!.uri))
        builder.circular = true
        AvatarLoader.load(AvatarRequest(builder))
        configureLogo(builder)
    }

    companion object {
        @JvmStatic
        fun indexOfEntry(id: String, entries: List<*>): Int {
            for (i in entries.indices) {
                if (id == (entries[i] as SettingItem).settingId) {
                    return i
                }
            }
            return -1
        }
    }
}
