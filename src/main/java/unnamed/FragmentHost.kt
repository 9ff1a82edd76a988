/*
 * Drives a recipient-picking composer screen that collects participants as chips and then starts a
 * group chat, extends one, returns picked contacts, or creates a group MMS, depending on
 * creationMode. The mode comes from fragment arguments in onActivityCreated. updateGroupType can
 * then switch it between CHAT_GROUP and GROUP_MMS as participants' capabilities and registration
 * change. Chip additions and removals, tech changes and capability callbacks all end in
 * updateToolbar, which sets the title, the "n of m" subtitle and whether the done action is
 * enabled. Registration and capability listeners are attached only between onResume and onPause.
 * Pressing done hands off to another activity, and its result comes back through onActivityResult.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import androidx.annotation.IntDef
import androidx.annotation.UiThread
import androidx.appcompat.widget.Toolbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.components.composer.ComposerRecipientChip
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Session
import com.dortatra.wcl.URI
import com.dortatra.wcl.URIUtils
import com.dortatra.wcl.api.SessionAPI
import com.dortatra.wcl.api.report.ReportGenericData
import java.util.Collections

class FragmentHost : BaseChatComposerFragment(), Toolbar.OnMenuItemClickListener, SessionAPI.EventRegistrationCallback, ContactListener {

    /**
     * Source-only set of allowed creation modes. The value 4 is not part of the set.
     */
    @IntDef(value = [GroupChatComposerMode.CHAT_GROUP, GroupChatComposerMode.GROUP_CHAT, GroupChatComposerMode.EXTEND_CHAT, GroupChatComposerMode.ADD_PARTICIPANTS, GroupChatComposerMode.GROUP_MMS])
    @Retention(AnnotationRetention.SOURCE)
    private annotation class GroupChatComposerMode {
        companion object {
            const val CHAT_GROUP = 0

            const val GROUP_CHAT = 1

            const val EXTEND_CHAT = 2

            const val ADD_PARTICIPANTS = 3

            const val GROUP_MMS = 5
        }
    }

    companion object {
        private const val SAVED_STATE_INVALID_PEER = "SAVED_STATE_INVALID_PEER"

        private const val DIALOG_INVALID_PARTICIPANT = "com.lanretix.android.cmail.CHAT_GROUP_COMPOSER_INVALID_PARTICIPANT"

        private const val REQUEST_CODE_CHAT = 94

        private const val REQUEST_CODE_GROUP_CHAT = 95
    }

    /**
     * Starts as CHAT_GROUP (0) until the arguments supply a mode. updateGroupType may later
     * overwrite it with CHAT_GROUP or GROUP_MMS.
     */
    @GroupChatComposerMode
    private var creationMode = 0

    /**
     * Peer that is the subject of the invalid-participant dialog. It is saved across recreation in
     * onSaveInstanceState and cleared when that dialog is answered or when the peer's capability
     * returns.
     */
    private var invalidPeer: URI? = null

    /**
     * Set when the shortcut key is present in the arguments, whatever its value. It makes the
     * final chat intent clear the existing task.
     */
    private var fromShortcut = false

    init {
        // Every log call in this class uses this tag.
        logTag = "GroupChatComposerFragment"
    }

    override fun onChipsAdded(chips: java.util.ArrayList<ComposerRecipientChip>) {
        super.onChipsAdded(chips)
        // The parent has already handled the chips. Nothing here runs once the fragment is
        // detached.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }

        // The mode is recomputed before the loop so that getMaxParticipants uses the GROUP_MMS
        // limit when a newly added participant forced that mode.
        updateGroupType()

        // Checks stop at the first failing chip and return early, which also skips the toolbar
        // refresh. Later chips in the same batch are not checked.
        for (chip in chips as java.util.ArrayList<ComposerRecipientChip>) {
            // The +1 counts the user. With a limit of 20, the limit handler fires once 20 or more
            // chips are valid.
            if (recipientInput.countValidChips() + 1 > getMaxParticipants()) {
                handleMaxParticipantsReached(chip.internationalNumber)
                return
            }
            if (!chip.isValid) {
                showInvalidRecipientDialog(chip.internationalNumber)
                return
            }

            // Adding one's own registered URI is rejected in every mode.
            if (URIUtils.compare(chip.peer, AppUtils.getMyUri())) {
                showOwnNumberInsertedDialog(chip.peer)
                return
            }
            // For group MMS, the number of every ready SIM also counts as the user's own number.
            if (creationMode == GroupChatComposerMode.GROUP_MMS) {
                var containsOwnNumber = false
                for (msisdn in SimCardUtils.getReadySimMsisdns()) {
                    if (URIUtils.compare(chip.peer, msisdn)) {
                        containsOwnNumber = true
                        break
                    }
                }
                if (containsOwnNumber) {
                    showOwnNumberInsertedDialog(chip.peer)
                    return
                }
            }
        }
        updateToolbar()
    }

    /**
     * EXTEND_CHAT and ADD_PARTICIPANTS always yield false, as does any mode when remote
     * configuration is not provisioned.
     */
    fun isGroupChatAvailable(): Boolean {
        return (creationMode == GroupChatComposerMode.CHAT_GROUP
                || creationMode == GroupChatComposerMode.GROUP_CHAT
                || creationMode == GroupChatComposerMode.GROUP_MMS)
                && RemoteConfig.instance.isProvisioned()
    }

    /**
     * When registered, one participant without URI capability is enough to make the mode
     * GROUP_MMS. When every participant is capable, or there are none, the mode becomes
     * CHAT_GROUP, and this also turns GROUP_CHAT into CHAT_GROUP. When not registered, the mode is
     * GROUP_MMS. Example: peers A and B are capable but C is not, so the mode is GROUP_MMS.
     */
    fun updateGroupType() {
        // If the group chat is not enabled we will fall in here in case of an un-recognized creation mode
        if (!isGroupChatAvailable()) {
            UiLog.info(logTag, "updateGroupType", "not available! Keeping mode=$creationMode")
            return
        }

        // If the group chat is enabled we rely on current tech/family/control
        if (RemoteConfig.instance.isProvisioned() && ControlManager.getInstance().isRegistered) {
            for (participant in recipientInput.validPeers) {
                if (!ContactUtils2.isUriCapable(participant)) {
                    creationMode = GroupChatComposerMode.GROUP_MMS
                    return
                }
            }
        } else {
            creationMode = GroupChatComposerMode.GROUP_MMS
            return
        }

        creationMode = GroupChatComposerMode.CHAT_GROUP
    }

    /**
     * Both the OK (neutral) and cancel answers of the invalid-participant dialog remove that
     * peer's chip. The URI comes from the dialog's own extras, put there by removeContact.
     * Returning true marks the action as consumed. Any other dialog or action is handled by the
     * parent.
     */
    override fun handleDialogAction(dialogId: String, action: String, parameters: TypedBundle): Boolean {
        if (DIALOG_INVALID_PARTICIPANT == dialogId) {
            if ("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" == action || "com.calmetra.wmc.dialogs.WMCDialog.CANCEL" == action) {
                val uri = parameters.getSerializable("com.lanretix.android.cmail.URI") as URI
                recipientInput.removeChipForPeer(uri)

                invalidPeer = null
                return true
            }
        }
        return super.handleDialogAction(dialogId, action, parameters)
    }

    /**
     * Method that updates the group chat toolbar (title + parties counter)
     */
    fun updateToolbar() {
        val toolbar = toolbar
        if (!FragmentUtils.isFragmentAlive(this) || toolbar == null) {
            return
        }

        // The recipient input may not exist yet; in that case the toolbar is left untouched.
        val recipientInput = recipientInput ?: return

        // The user is counted as a party. For example, 2 valid chips give totalParties 3 and a
        // subtitle of "3 of 20" for group MMS with the default limit.
        val myUriCounter = 1 // us
        val validRecipientsCount = recipientInput.countValidChips()
        val totalParties = validRecipientsCount + myUriCounter

        var showParticipantsLabel: Boolean
        var createMenuVisible: Boolean

        val title: Int
        val maxParticipants: Int
        when (creationMode) {
            GroupChatComposerMode.CHAT_GROUP, GroupChatComposerMode.GROUP_CHAT -> {
                // While only the user is present the picker title is shown. Once anyone is added,
                // the title names the kind of group being created.
                title = if (totalParties == 1) {
                    R.string.group_chat_contacts_picker_title
                } else {
                    R.string.chat_start_new_group_chat
                }
                maxParticipants = RemoteConfig.instance.getMaxParticipants()
                // The counter is hidden only while the user is alone and group chat is available.
                showParticipantsLabel = totalParties > 1 || !isGroupChatAvailable()
            }
            GroupChatComposerMode.GROUP_MMS -> {
                title = if (totalParties == 1) {
                    R.string.group_chat_contacts_picker_title
                } else {
                    R.string.chat_start_new_group_mms
                }

                maxParticipants = RemoteConfig.instance.getInt("/application/serviceproviderext/messaging/groupmms/max_adhoc_group_size", 20)

                showParticipantsLabel = totalParties > 1 || !isGroupChatAvailable()
            }
            else -> {
                title = R.string.group_chat_contacts_picker_title
                maxParticipants = RemoteConfig.instance.getMaxParticipants()
                showParticipantsLabel = true
            }
        }

        // update title
        toolbar.setTitle(title)
        if (showParticipantsLabel) {
            val participantsLabel = getString(R.string.contacts_participants_n_of_m, totalParties, maxParticipants)
            toolbar.subtitle = participantsLabel
        } else {
            toolbar.subtitle = null
        }

        // Done is enabled only when the session is not idle, at least two chips are valid, and
        // either the mode is GROUP_MMS or the user is registered. For example, one chip keeps it
        // disabled.
        if (COMLibApp.comLibInstance().apis().session().sessionState != Session.SessionState.REG_STATE_IDLE) {
            createMenuVisible = if (recipientInput.countValidChips() >= 2) {
                if (creationMode == GroupChatComposerMode.GROUP_MMS || ControlManager.getInstance().isRegistered) {
                    true
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            createMenuVisible = false
        }
        toolbar.setMenuItemEnabled(R.id.action_done, createMenuVisible)
    }

    /**
     * Technology changes can move the mode between chat and MMS. The refresh is skipped unless the
     * activity is alive, the fragment is added and its view exists.
     */
    @UiThread
    override fun onItemChanged(item: TechInfo, status: OverlayCallbacks) {
        super.onItemChanged(item, status)
        UiLog.debug(logTag, "onTechChanged", "on tech changed, tech: $item")
        if (FragmentUtils.isActivityAlive(activity) && isAdded && view != null) {
            updateGroupType()
            updateToolbar()
        }
    }

    /**
     * A contact whose URI the cache cannot resolve is dropped silently.
     */
    override fun addContact(contact: ContactPoint) {
        val contactsUriCache = ContactsUriCache
        val uri = ContactsUriCache.getUri(contact) ?: return

        var sortKey = contact.value
        // Phone numbers sort by their normalized form, and other contact points sort by their raw
        // value.
        if (contact is PhoneNumber) {
            sortKey = contactsUriCache.getNormalizedNumber(contact.value)
        }

        val recipientsInput = recipientInput
        val chip = recipientsInput.createRecipientChip(contact.value, sortKey, uri, true)

        // A null chip means nothing was created, so nothing is notified. A visible new chip clears
        // the typed text before the single-chip list is announced.
        chip?.let {
            if (chip.visibility == View.VISIBLE) {
                recipientsInput.resetInput()
            }

            recipientsInput.notifyChipsAdded(ListUtils2.listOf(it))
        }
    }

    override fun canAddParticipants(): Boolean {
        return false
    }

    override fun canShowRecipients(): Boolean {
        return true
    }

    override fun isContactsEnabled(): Boolean {
        return false
    }

    override fun onContactUriChanged(uri: URI) {
        // Capability callbacks are handed to the UI thread before any view work.
        runOnUiThread(ActionRunnable8(3, this, uri))
    }

    /**
     * Returns a chat-type code: 6 for group MMS and 3 otherwise. These are the two codes
     * getParticipantsLabel accepts.
     */
    override fun getRecipientCount(recipients: ArrayList<*>): Int {
        return if (creationMode == GroupChatComposerMode.GROUP_MMS) 6 else 3
    }

    override fun getParticipantsLabel(chatType: Int): String {
        return when (chatType) {
            3 -> getString(R.string.share_group_chat)
            6 -> getString(R.string.share_group_mms)
            else -> {
                // Any other code reports an assertion and produces an empty label.
                UiLog.reportAssertException(IllegalStateException("ChatType not supported. chatType=[$chatType]"))
                ""
            }
        }
    }

    /**
     * Keeps the user's own number out of the contact list. If the user's URI is unknown, the
     * parent's parameters are returned unchanged and a warning is logged.
     */
    override fun buildContactsListParams(): ContactActionParams.Builder {
        val myUri = AppUtils.getMyUri()
        if (myUri == null) {
            UiLog.warn(logTag, "getContactListDataBuilder", "Invalid own phone number!")
            return super.buildContactsListParams()
        }
        val excludedContact = ContactUtils2.toNumberContactPoint(myUri)

        val exclude = ArrayList<ContactPoint>()
        exclude.add(excludedContact)

        val builder = super.buildContactsListParams()
        builder.contacts = exclude

        return builder
    }

    override fun getContactsSections(): MutableList<ContactChannel?>? {
        return ListUtils2.listOf(ContactChannel.RCS)
    }

    /**
     * Group MMS uses its own configured ad hoc limit, defaulting to 20. All other modes use the
     * general group chat maximum.
     */
    override fun getMaxParticipants(): Int {
        return if (creationMode == GroupChatComposerMode.GROUP_MMS) {
            RemoteConfig.instance.getInt("/application/serviceproviderext/messaging/groupmms/max_adhoc_group_size", 20)
        } else RemoteConfig.instance.getMaxParticipants()
    }

    override fun getMaxParticipantsCount(): Int {
        // Leaves one place for the user. For example, a limit of 20 allows 19 other participants.
        return getMaxParticipants() - 1
    }

    override fun getContactsFilter(): ActionType {
        return ActionType.GROUP_CHAT
    }

    override fun canAddChip(): Boolean {
        return false
    }

    override val composerMode: Int get() {
        return 2
    }

    override val defaultTitle: String get() {
        return getString(R.string.group_participants)
    }

    override fun getSelectedItems(): MutableList<AppGuideType> {
        return Collections.emptyList()
    }

    override fun getRecipientsHint(): Int {
        return 2
    }

    /**
     * Called when a participant's capabilities change. It handles only peers that already have a
     * chip.
     */
    override fun removeContact(uri: URI) {
        // ignore removed contact for non-existing chip
        if (!recipientInput.containsPeer(uri)) {
            return
        }

        // contact without group chat capability
        if (!isRcsCapable(uri) && isValidPeer(uri)) {
            invalidPeer = uri

            // show dialog to user
            val dialogTitle = R.string.no_capabilities.toString()

            val displayNameFormat = ContactDisplayName.FormatParams().apply { peerUri = uri }
            val dialogRawMessage = getString(R.string.composer_group_chat_only_rcs_contacts, ContactDisplayName().getDisplayName(displayNameFormat))
            val dialogMessage = Html.fromHtml(dialogRawMessage, Html.FROM_HTML_MODE_LEGACY)

            // The same bundle carries the URI both as the dialog's extras and as the OK button's
            // extras, so handleDialogAction can find the chip to remove.
            val extra = TypedBundle(Bundle())
            extra.putSerializable("com.lanretix.android.cmail.URI", uri)

            WmcDialogHelper.showDialog(this, WMCDialog(DIALOG_INVALID_PARTICIPANT, true, true, false, dialogTitle, dialogMessage, false, mutableListOf(
                    ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL").apply {
                        text = R.string.dialog_ok.toString()
                        extras = extra
                    }.build()), ArrayList(), extra, TypedBundle(Bundle()), null, null))
        } else if (URIUtils.compare(invalidPeer, uri)) {
            invalidPeer = null

            if (WmcDialogHelper.isDialogVisible(this, DIALOG_INVALID_PARTICIPANT)) {
                WmcDialogHelper.dismissDialog(this, DIALOG_INVALID_PARTICIPANT)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Handle lock device
        if (!DeviceUtils.isTablet()) {
            // Phones are locked to portrait, and tablets keep rotating.
            AppUtils.lockPortrait(activity)
        }

        // An empty or missing argument bundle leaves the defaults: CHAT_GROUP, not from a
        // shortcut.
        arguments?.let { arguments ->
            if (arguments.isEmpty) {
                return@let
            }
            if (arguments.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_GROUP_CHAT_CREATION_MODE")) {
                creationMode = arguments.getInt("com.lanretix.android.cmail.intent.extra.EXTRA_GROUP_CHAT_CREATION_MODE")
            }

            if (arguments.containsKey("com.lanretix.android.cmailintent.action.EXTRA_FROM_SHORTCUT")) {
                fromShortcut = true
            }
        }

        // Restores the pending invalid peer so a re-shown dialog still matches a chip.
        savedInstanceState?.let { savedInstanceState ->
            invalidPeer = savedInstanceState.getSerializable(SAVED_STATE_INVALID_PEER) as URI?
        }

        // The composer is created before the views are set up. Recipient chips are restored after
        // both.
        onCreateComposer(savedInstanceState)
        initViews(savedInstanceState)

        recipientInput.restoreState(savedInstanceState, true)
    }

    /**
     * Handles the result of the chat screens started from onMenuItemClick. Only RESULT_OK with a
     * live activity proceeds.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        UiLog.debug(logTag, "onActivityResult", "requestCode=$requestCode resultCode=$resultCode fromShortcut=$fromShortcut")

        val activity = activity
        if (resultCode != Activity.RESULT_OK || activity == null) {
            UiLog.warn(logTag, "onActivityResult", "Result or activity not ok")
            return
        }

        // Both REQUEST_CODE_CHAT and REQUEST_CODE_GROUP_CHAT lead to opening the resulting group
        // chat. A result without the info-URI extra is reported and ignored.
        if (requestCode == REQUEST_CODE_CHAT || requestCode == REQUEST_CODE_GROUP_CHAT) {
            if (!data!!.hasExtra("com.lanretix.android.cmail.intent.extra.GROUP_CHAT_INFO_URI")) {
                CrashReporter.report("No group chat uri returned")
                return
            }

            // get group chat info uri
            val groupChatInfoUri = data.getSerializableExtra("com.lanretix.android.cmail.intent.extra.GROUP_CHAT_INFO_URI") as URI?
            UiLog.debug(logTag, "onActivityResult", "will be redirect ot group chat=$groupChatInfoUri")

            // get group chat info data
            val chatData = groupChatInfoUri?.let { GroupChatInfoCache.getInstance().getInfoOrFetch(it) } ?: run {
                UiLog.reportAssertException(RuntimeException("No group chat info available for uri=$groupChatInfoUri"))
                return
            }

            // start group chat
            val chatIntent = TypingNotificationHelper.getSharedInstance().createGroupChatIntent(activity, chatData).apply {
                // Coming from a shortcut, the chat replaces the whole task instead of stacking on
                // top of it.
                if (fromShortcut) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", true)
            }
            startActivity(chatIntent)
            // This screen closes once the chat has been launched.
            activity.finish()
        } else {
            UiLog.warn(logTag, "onActivityResult", "requestCode not handled here")
        }
    }

    /**
     * Logs the registration change and moves the follow-up work onto the UI thread.
     */
    override fun onEventRegistration(registrationState: Session.SessionState, cause: Session.SessionRegistrationError, reason_cause: Int, sip_status_code: Int) {
        UiLog.debug(logTag, "onEventRegistration",
                "state=$registrationState;error=$cause;reason_cause=$reason_cause;sip_status_code=$sip_status_code")
        runOnUiThread(RunnableAction(this, 6))
    }

    /**
     * Only the done action is handled. Other items return false so they can be handled elsewhere.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }

        if (item.itemId == R.id.action_done) {
            SoftKeyboardUtils.hideKeyboard(activity)
            when (creationMode) {
                // Reports the chat opening to analytics, then starts a new group chat with the
                // valid peers. Its outcome returns through onActivityResult with
                // REQUEST_CODE_CHAT.
                GroupChatComposerMode.CHAT_GROUP -> {
                    // build navigation intent
                    val data: ReportGenericData = UxReportFactory.chatOpened(3, "new-message")
                    AnalyticsManager.getInstance().onReportSubmitted(data)

                    startActivityForResult(TypingNotificationHelper.getSharedInstance().createNewGroupChatWithMembersIntent(activity!!, primaryUri, HashSet(recipientInput.validPeers), 0), REQUEST_CODE_CHAT)
                }
                // Extending adds primaryUri to the member set, so the existing peer joins the new
                // group.
                GroupChatComposerMode.EXTEND_CHAT -> {
                    val contactsUris = HashSet<URI?>(recipientInput.validPeers)
                    contactsUris.add(primaryUri)

                    // build navigation intent
                    startActivityForResult(TypingNotificationHelper.getSharedInstance().createNewGroupChatWithMembersIntent(activity!!, primaryUri, contactsUris, 2), REQUEST_CODE_GROUP_CHAT)
                }
                // Hands the picked contacts back to the calling activity as its result and closes
                // this screen.
                GroupChatComposerMode.ADD_PARTICIPANTS -> {
                    val contacts = ChatUtils.toContactEntries(recipientInput.validPeers)
                    val resultData = TypingNotificationHelper.getSharedInstance().createContactPickerResultIntent(null, contacts)
                    activity?.setResult(Activity.RESULT_OK, resultData)
                    activity?.finish()
                }
                GroupChatComposerMode.GROUP_MMS -> {
                    // Done stays disabled while the invitees are validated, so repeated taps
                    // cannot start a second creation. GroupMmsCreationCallback receives the
                    // outcome.
                    toolbar?.setMenuItemEnabled(R.id.action_done, false)

                    // validate participants
                    val invitees = HashSet(recipientInput.validPeers)
                    ParticipantUtils.applySelection(-1, GroupMmsCreationCallback(this), invitees)
                }
                else -> activity?.finish()
            }

            return true
        }

        return false
    }

    override fun onPause() {
        // Mirrors onResume, so registration and capability callbacks reach this fragment only
        // while it is resumed.
        COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(this)

        // remove capabilities listener
        CapabilitiesManager.getInstance().removeContactListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Listeners are attached after the parent has resumed.
        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this)

        // add capabilities listener to detect capability changes of participants
        CapabilitiesManager.getInstance().addContactListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved before the parent writes its own state.
        outState.putSerializable(SAVED_STATE_INVALID_PEER, invalidPeer)
        super.onSaveInstanceState(outState)
    }

    fun getRecipientListItemView(item: ActionItem): View? = null

    override fun setContentListener(listener: RestoreProgressListener) {
        // Signals straight away that the content is selected, passing no item.
        listener.onItemSelected(null, true)
    }

    /**
     * A peer counts as valid unless it was pre-selected. For example, when extending a chat with
     * A, A's capability loss never triggers the dialog.
     */
    override fun isValidPeer(peer: URI): Boolean {
        return selectedUris == null || !selectedUris.contains(peer)
    }

    /**
     * The group-chat filter keeps only capable URIs, so a non-empty result for this single URI
     * means it is capable. A null result counts as not capable.
     */
    override fun isRcsCapable(uri: URI): Boolean {
        val filteredGroupChat = ChatCapabilityFilter.filterGroupChatUris(ListUtils2.listOf(uri))
        return filteredGroupChat != null && !filteredGroupChat.isEmpty()
    }

    /**
     * Pre-fills chips with the selected URIs, dropping nulls, and with the group's participants.
     * Nothing is added when no URIs are selected, even if the group has participants.
     */
    override fun initContentFragment(savedInstanceState: Bundle?) {
        val selectedUris = selectedUris
        if (selectedUris.isEmpty()) {
            return
        }

        recipientInput.addRecipients(selectedUris.filterNotNull(), true)
        recipientInput.addRecipients(groupParticipants, true)
    }

    override fun matchesSearch(query: String?): Boolean {
        return false
    }

    override fun bindContentViews() {
        if (activity == null) {
            return
        }
        val toolbar: CustomToolbar? = findToolbar()
        // The field must be set before updateToolbar, which reads it and returns early when it is
        // null.
        this.toolbar = toolbar
        if (toolbar == null) {
            return
        }

        toolbar.inflateMenu(R.menu.new_group_chat_menu)
        toolbar.setOnMenuItemClickListener(this)
        toolbar.setBackAction(0, ClickHandler7(this, 0))

        updateToolbar()
    }

    /**
     * Removals are not validated. Only the mode and the toolbar are refreshed, for example
     * re-enabling chat mode once the last non-capable peer is removed.
     */
    override fun onChipsRemoved(chips: java.util.ArrayList<ComposerRecipientChip>) {
        super.onChipsRemoved(chips)
        updateGroupType()
        updateToolbar()
    }
}
