/*
 * Shows the "Composer" tab of a share flow, where the user gathers recipients as chips and
 * confirms with a done menu item. onActivityCreated reads the contact-list data and content type
 * from the arguments before the composer and views are built, and the getters below depend on that
 * data. On done, several valid peers that are all RCS capable, with a content type other than 3,
 * get a sheet offering single conversations or a group chat; otherwise the peers go straight to
 * the hosting ShareWithActionActivity through shareSelectedRecipients. Dialog choices come back
 * through handleDialogAction, keyed by dialog id and action string. A flag for SMS-policy requests
 * is saved with instance state and consumed in onResume to decide whether SMS peers are asked
 * about or removed.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.UiThread
import androidx.appcompat.widget.Toolbar
import androidx.core.text.parseAsHtml
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.components.composer.ComposerRecipientChip
import com.lanretix.android.cmail.components.fab.CustomFabContainer
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.URI
import com.dortatra.wcl.URIUtils

class ShareWithChatComposerFragment : BaseChatComposerFragment(), ListScreenHost,
    Toolbar.OnMenuItemClickListener {
    /**
     * Set in parseIntentExtras. The getters below dereference it with !!, so they throw if called
     * before onActivityCreated or when the argument is missing.
     */
    var mContactListData: ContactActionParams? = null
    /**
     * Holds -1 when the argument is missing; value 3 hides the group-chat choice in
     * onMenuItemClick.
     */
    var mContentType = 0

    /**
     * Set by requestSmsPolicy and cleared by onResume. It is stored in instance state so a
     * recreated fragment keeps it.
     */
    var mHasRequestedSmsPolicy = false

    init {
        logTag = "ShareWithChatComposerFragment"
    }

    override fun getTitleText(): String = "Composer"

    override fun getContactsFilter(): ActionType
        = mContactListData!!.filterType

    override fun getContactsSections(): MutableList<ContactChannel?>?
        = mContactListData!!.items

    /**
     * The hint returned here is the contact list's maxSelection value.
     */
    override fun getRecipientsHint(): Int
        = mContactListData!!.maxSelection

    override val composerMode: Int
        get() = 1

    /**
     * Peers that are not currently chips are ignored.
     */
    override fun removeContact(uri: URI) {
        if (!recipientInput.containsPeer(uri)) {
            return
        }
        var isRemoveAllowed = false
        // The first ALL or RCS entry in the list decides: ALL permits the peer, and RCS permits it
        // only if it is RCS capable. If neither entry appears, the flag stays false and the dialog
        // below is shown.
        for (contactChannel in mContactListData!!.items) {
            if (ContactChannel.ALL == contactChannel) {
                isRemoveAllowed = true
                break
            } else if (ContactChannel.RCS == contactChannel) {
                isRemoveAllowed = isRcsCapable(uri)
                break
            }
        }
        if (!isRemoveAllowed) {
            // The peer travels in the neutral action's extras so that handleDialogAction can read
            // it back and remove its chip.
            val extras = TypedBundle(Bundle())
            extras.putSerializable(
                "com.lanretix.android.cmail.URI",
                uri
            )

            val dialogExtras = TypedBundle(Bundle())
            val dialogState = TypedBundle(Bundle())
            val actions = ArrayList<WmcDialogAction>()
            val options = ArrayList<ChatOption>()
            val title = R.string.no_capabilities.toString()
            val message = R.string.contacts_picker_only_rcs_contacts.toString()
            val neutralAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
            neutralAction.text = R.string.dialog_ok.toString()
            neutralAction.extras = extras
            actions.add(neutralAction.build())
            WmcDialogHelper.showDialog(
                this,
                WMCDialog(
                    "com.lanretix.android.cmail.SHARE_WITH_COMPOSER_INVALID_RECIPIENT", true, false, false,
                    title, message, false, actions, options, dialogExtras, dialogState, null, null
                )
            )
        }
    }

    /**
     * Checks run in order: invalid number, mail address with messaging off, then blocked peer. The
     * first recipient that triggers a dialog ends the loop, and later recipients are not checked
     * in that pass.
     */
    override fun onChipsAdded(recipients: ArrayList<ComposerRecipientChip>) {
        super.onChipsAdded(recipients)
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        // Refreshed before the checks, since the chip count feeds the done item's enabled state.
        updateToolbarState()
        for (recipient in recipients) {
            if (!recipient.isValid) {
                showInvalidRecipientDialog(recipient.internationalNumber)
                break
            }
            if ((UriUtils.isMailtoUri(recipient.peer)
                        && !ChatUtils.isMessageFeatureEnabled())
            ) {
                showEmailNotAllowedDialog(recipient.internationalNumber)
                break
            }
            if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(recipient.peer)) {
                ChatBlockUtils.showUnblockDialog(
                    recipient.peer, ComposerRecipientCallback(
                        this,
                        recipient
                    )
                )
                break
            }
            // Runs for every recipient that passed the earlier checks, so several qualifying
            // recipients each call requestSmsPolicy.
            val peerTech = TechUtils.findBestTech(
                TechUtils.getTechsForContact(recipient.peer, null, false),
                null
            )
            // a tech type of 1 marks an SMS peer
            if (ChatUtils.isSmsPolicyAllowed(requireContext(), peerTech.type == 1)) {
                requestSmsPolicy()
            }
        }
    }

    @UiThread
    private fun shareSelectedRecipients(recipients: List<URI>) {
        // One below the remote limit: a limit of 10 lets up to 9 recipients through. A limit of 1
        // or less makes this 0 or negative, which skips the check.
        val maxParticipants = RemoteConfig.instance.getMaxParticipants() - 1
        if (maxParticipants > 0 && recipients.size > maxParticipants) {
            showMaxParticipantsDialog(
                maxParticipants,
                getString(R.string.broadcast_recipients),
                getString(R.string.composer_broadcast_chat),
                null,
                true
            )
        } else {
            // The cast with !! throws if the host activity is not a ShareWithActionActivity or the
            // fragment is detached.
            val resultIntent =
                TypingNotificationHelper.getSharedInstance().createContactPickerResultIntent(
                    null,
                    ChatUtils.toContactEntries(recipients)
                )
            (activity as ShareWithActionActivity?)!!.collectRecipients(resultIntent)
        }
    }

    private fun updateToolbarState() {
        // On tablets whose parent fragment has a view, the toolbar is looked up in the parent;
        // otherwise it is looked up in the activity.
        val toolbar: CustomToolbar? = if (DeviceUtils.isTablet()
            && parentFragment != null
            && parentFragment!!.view != null
        ) {
            parentFragment!!.requireView()
                .findViewById(R.id.toolbar)
        } else {
            requireActivity().findViewById(R.id.toolbar)
        }
        if (toolbar == null) {
            return
        }
        // Done is enabled only when a tech with a non-zero type is chosen and at least one chip
        // exists.
        toolbar.setMenuItemEnabled(
            R.id.action_done,
            composerState.tech.type != 0
                    && recipientInput.countChips() > 0
        )
    }

    override fun handleDialogAction(
        dialogId: String,
        action: String,
        extras: TypedBundle
    ): Boolean {
        // Returning true marks the action as handled; unmatched ids and actions fall through to
        // the superclass.
        when (dialogId) {
            "com.lanretix.android.cmail.SHARE_WITH_COMPOSER_INVALID_RECIPIENT" -> {
                if (action == "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL") {
                    // Reads back the URI that removeContact stored in the neutral action's extras.
                    val peer =
                        extras.getSerializable(
                            "com.lanretix.android.cmail.URI"
                        ) as URI
                    recipientInput.removeChipForPeer(peer)
                    return true
                }
            }

            "com.lanretix.android.cmail.SHARE_WITH_SELECT_SHARE_IN_XMS_OPTION",
            "com.lanretix.android.cmail.SHARE_WITH_SELECT_SHARE_IN_OPTION" -> {
                // Both share-in dialog ids are handled alike, except for which group size limit
                // applies.
                if (action == "com.lanretix.android.cmail.SHARE_SINGLE_CONVERSATIONS") {
                    shareSelectedRecipients(
                        extras.getSerializableList(
                            "com.lanretix.android.cmail.URI_LIST"
                        )
                    )
                    return true
                } else if (action == "com.lanretix.android.cmail.SHARE_GROUP_CHAT") {
                    val uriList: List<URI> =
                        extras.getSerializableList("com.lanretix.android.cmail.URI_LIST")
                    // If any entry matches the user's own URI, that dialog is shown instead and
                    // nothing is shared.
                    if (!uriList.isEmpty()) {
                        val ownUri = AppUtils.getMyUri()
                        for (uri in uriList) {
                            if (URIUtils.compare(uri, ownUri)) {
                                showOwnNumberInsertedDialog(uri)
                                return true
                            }
                        }
                    }

                    if (dialogId == "com.lanretix.android.cmail.SHARE_WITH_SELECT_SHARE_IN_XMS_OPTION") {
                        // Falls back to 20 when the key is not configured. The +1 counts the user,
                        // so with 20 up to 19 others pass, and the dialog reports 19.
                        val maxMmsGroupSize = RemoteConfig.instance.getInt(
                            "/application/serviceproviderext/messaging/groupmms/max_adhoc_group_size",
                            GROUP_MMS_MAX_PARTICIPANTS
                        )
                        if (maxMmsGroupSize > 0 && uriList.size + 1 > maxMmsGroupSize) {
                            showMaxParticipantsDialog(
                                maxMmsGroupSize - 1,
                                getString(R.string.group_participants),
                                getString(R.string.share_group_mms),
                                null,
                                true
                            )
                        } else {
                            // Converting to a set drops duplicate URIs before the selection is
                            // applied.
                            val uris: Set<URI> = HashSet(uriList)
                            ParticipantUtils.applySelection(
                                -1,
                                GroupChatCallbacks(this),
                                uris
                            )
                        }
                    } else {
                        // Uses the same +1 rule against the general participant limit, e.g. a
                        // limit of 10 accepts 9 others.
                        val maxParticipants = RemoteConfig.instance.getMaxParticipants()
                        if (maxParticipants > 0 && uriList.size + 1 > maxParticipants) {
                            showMaxParticipantsDialog(
                                maxParticipants - 1,
                                getString(R.string.group_participants),
                                getString(R.string.composer_group_chat),
                                null,
                                true
                            )
                        } else {
                            // The created chat's result comes back through onActivityResult under
                            // SHARE_WITH_COMPOSE_GROUP_CHAT_REQUEST.
                            startActivityForResult(
                                TypingNotificationHelper.getSharedInstance()
                                    .createNewGroupChatWithMembersIntent(
                                        requireActivity(),
                                        null,
                                        HashSet<URI?>(
                                            uriList
                                        ),
                                        1
                                    ),
                                SHARE_WITH_COMPOSE_GROUP_CHAT_REQUEST
                            )
                        }
                    }
                    return true
                }
            }

            "com.lanretix.android.cmail.CHAT_COMPOSER_MAX_PARTICIPANT_REACHED" -> if (action == "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL"
                || action == "com.calmetra.wmc.dialogs.WMCDialog.CANCEL"
            ) {
                // Dismissing the max-participants dialog is consumed with no further action.
                return true
            }
        }

        return super.handleDialogAction(dialogId, action, extras)
    }

    /**
     * The order matters: arguments are parsed before onCreateComposer so the getters have data,
     * and chips are restored only after initViews has built the input.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without an activity nothing below runs, so mContactListData stays null.
        if (activity == null) {
            return
        }

        parseIntentExtras()

        // False on a fresh start; on recreation it restores the value saved in
        // onSaveInstanceState.
        mHasRequestedSmsPolicy = savedInstanceState != null && savedInstanceState.getBoolean(
            KEY_HAS_REQUESTED_SMS_POLICY_REQUIREMENTS
        )

        onCreateComposer(savedInstanceState)
        initViews(savedInstanceState)
        recipientInput.restoreState(savedInstanceState, true)
    }

    private fun parseIntentExtras() {
        val args = arguments
        // The !! throws if the fragment was created without arguments.
        mContactListData = args!!.getParcelable("com.lanretix.android.cmail.intent.extra.CONTACT_LIST_DATA")
        mContentType = args.getInt("com.lanretix.android.cmail.intent.extra.EXTRA_CONTENT_TYPE", -1)
        if (mContentType == -1) {
            // A missing content type is reported but not fatal; mContentType stays -1.
            CrashReporter.report("missing content type argument")
        }
        UiLog.debug(logTag, "onActivityCreated", "contentType=$mContentType")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful group-chat creation is forwarded; a cancelled one leaves the composer
        // open, and data may be null.
        if (requestCode == SHARE_WITH_COMPOSE_GROUP_CHAT_REQUEST
            && resultCode == Activity.RESULT_OK
        ) {
            (activity as ShareWithActionActivity?)!!.collectRecipients(data)
        }
    }

    override fun initContentFragment(savedInstanceState: Bundle?) {
        // Hides the input form, the touch-intercept view and the fragment's own toolbar; the
        // toolbar actually used is the one passed to setToolbar.
        requireView().findViewById<View>(R.id.fl_composer_input_form).visibility = View.GONE
        requireView().findViewById<View>(R.id.intercept_input_touch_view).visibility = View.GONE
        requireView().findViewById<View>(R.id.toolbar).visibility = View.GONE
    }

    override fun bindContentViews() = Unit

    override fun getRecyclerView(): RecyclerView? = null

    override val contentLayoutRes: Int
        get() = R.layout.share_with_chat_composer_content

    /**
     * Skipped for a null toolbar or a fragment that is no longer alive.
     */
    override fun setToolbar(toolbar: CustomToolbar?) {
        if (toolbar == null || !FragmentUtils.isFragmentAlive(this)) {
            return
        }
        toolbar.title = getString(R.string.contact_picker_share_with).parseAsHtml()
        toolbar.inflateMenu(R.menu.composer_share_menu)
        toolbar.setOnMenuItemClickListener(this)
        toolbar.setBackAction(0) { requireActivity().onBackPressed() }
        updateToolbarState()
    }

    override fun matchesSearch(s: String?): Boolean = false

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }

        when (item.itemId) {
            R.id.action_done -> {
                // Only valid peers are counted. For example, three valid RCS-capable peers with
                // content type 1 get the sheet, while one peer, or any peer that is not RCS
                // capable, is shared directly.
                val uris: List<URI> = recipientInput.getValidPeers()
                if (uris.size > 1) {
                    // content type 3 cannot be shared in a group chat
                    if (mContentType != 3 && ChatUtils.areAllRcsCapable(uris)) {
                        // Both options carry the same URI list, which handleDialogAction reads
                        // back under the same key.
                        val shareArgs = TypedBundle(Bundle())
                        shareArgs.putSerializableList(
                            "com.lanretix.android.cmail.URI_LIST",
                            uris
                        )

                        val dialogExtras = TypedBundle(Bundle())
                        val dialogState = TypedBundle(Bundle())
                        val actions = ArrayList<WmcDialogAction>()
                        val options = ArrayList<ChatOption>()
                        val title = R.string.share_in.toString()
                        val singleOption = OverlaySheetBuilder("com.lanretix.android.cmail.SHARE_SINGLE_CONVERSATIONS")
                        singleOption.title = R.string.share_single_conversations.toString()
                        singleOption.extras = shareArgs
                        options.add(singleOption.build())
                        val groupOption = OverlaySheetBuilder("com.lanretix.android.cmail.SHARE_GROUP_CHAT")
                        groupOption.title = R.string.share_group_chat.toString()
                        groupOption.extras = shareArgs
                        options.add(groupOption.build())
                        WmcDialogHelper.showDialog(
                            this,
                            WMCDialog(
                                "com.lanretix.android.cmail.SHARE_WITH_SELECT_SHARE_IN_OPTION", true, true, false,
                                title, "", false, actions, options, dialogExtras, dialogState, null, null
                            )
                        )
                    } else {
                        shareSelectedRecipients(uris)
                    }
                } else {
                    shareSelectedRecipients(uris)
                }
                // The click is consumed whether the sheet was shown or the peers were shared.
                return true
            }

            else -> return false
        }
    }

    override fun getParticipantsLabel(count: Int): String = ""

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_HAS_REQUESTED_SMS_POLICY_REQUIREMENTS, mHasRequestedSmsPolicy)
    }

    override fun getRecipientCount(list: ArrayList<*>): Int = 0

    override fun canAddParticipants(): Boolean = true

    /**
     * The flag is set before delegating, so onSaveInstanceState and onResume see it.
     */
    override fun requestSmsPolicy() {
        mHasRequestedSmsPolicy = true
        super.requestSmsPolicy()
    }

    /**
     * Runs only when an app flag is on and the SMS policy is disabled. The scan goes from the last
     * chip, and the first SMS chip decides the outcome. If no request is pending, the policy is
     * requested. If a request was already made and the policy is still off, the flag is cleared
     * and every SMS chip is removed.
     */
    override fun onResume() {
        super.onResume()
        if (ServiceFeatures.isAnyAppFlagEnabled()) {
            val isSmsAllowed = SMSPolicyHelper.getInstance().isEnabled(requireContext())
            if (!isSmsAllowed) {
                val recipients: List<*> = recipientInput.getChipViews()
                for (i in recipients.indices.reversed()) {
                    val recipient = recipients[i] as ComposerRecipientChip
                    val peerTech = TechUtils.findBestTech(
                        TechUtils.getTechsForContact(recipient.peer, null, false),
                        null
                    )
                    if (peerTech.type == 1) {
                        if (!mHasRequestedSmsPolicy) {
                            requestSmsPolicy()
                        } else {
                            mHasRequestedSmsPolicy = false
                            val peers: List<*> = recipientInput.getChipViews()
                            for (j in peers.indices.reversed()) {
                                val peer = peers[j] as ComposerRecipientChip

                                val techInfo = TechUtils.findBestTech(
                                    TechUtils.getTechsForContact(peer.peer, null, false),
                                    null
                                )
                                if (techInfo.type == 1) {
                                    UiLog.debug(
                                        logTag,
                                        "removeNonRCSPeers",
                                        "removed peer=" + peer.peer
                                    )
                                    recipientInput.removeChipForPeer(peer.peer)
                                }
                            }
                        }
                        // Returning here skips the reset below, so a flag just set by
                        // requestSmsPolicy survives until the next resume.
                        return
                    }
                }
            }
        }
        // Reached when SMS is allowed, the flag gate is off, or no chip resolves to an SMS peer;
        // any earlier request is forgotten.
        mHasRequestedSmsPolicy = false
    }

    override fun onItemChanged(techInfo: TechInfo, techState: OverlayCallbacks) {
        super.onItemChanged(techInfo, techState)
        // A tech change can enable or disable the done item.
        updateToolbarState()
    }

    /**
     * The peer counts as capable when the filter keeps its one-element list non-empty.
     */
    override fun isRcsCapable(uri: URI): Boolean =
        ChatCapabilityFilter.filterCapableUris(
            ListUtils2.listOf(uri)).isNotEmpty()

    override fun onChipsRemoved(list: ArrayList<ComposerRecipientChip>) {
        super.onChipsRemoved(list)
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        updateToolbarState()
    }

    override fun showEmptyState() = Unit

    override fun isContactsEnabled(): Boolean = true

    override fun updateActionBar() = Unit

    override fun setFabContainer(fabContainer: CustomFabContainer?) = Unit

    override fun addContact(contact: ContactPoint) {
        recipientInput.addRecipient(contact.value)
    }

    override fun isValidPeer(uri: URI): Boolean = true

    /**
     * A number typed here that belongs to a chatbot becomes an invalid chip, as in the group
     * composer: onChipNumberResolved below adds the number again, so allowing it would resolve
     * the same chatbot over and over.
     */
    override fun canAddChip(): Boolean = false

    override fun onChipNumberResolved(peer: URI?, number: String) {
        recipientInput.addRecipient(number)
    }

    override fun clearContent() {
        // Reset is skipped when layoutHelper is null.
        layoutHelper?.reset()
    }

    override fun refreshLayout() {
        // The toolbar is re-applied before clearing so the done item's state is recomputed.
        setToolbar(ListRefreshHelper.findToolbar(this))
        clearContent()
    }

    override fun refreshContent() = Unit

    /**
     * Both limits report -1 here, and shareSelectedRecipients reads the remote config directly
     * instead.
     */
    override fun getMaxParticipants(): Int = -1

    override fun getMaxParticipantsCount(): Int = -1

    /**
     * After the superclass refresh, only the first blocked valid peer gets an unblock dialog per
     * refresh.
     */
    override fun refreshChipStates() {
        super.refreshChipStates()
        for (peer in recipientInput.getValidPeers()) {
            if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(peer)) {
                ChatBlockUtils.showUnblockDialog(
                    peer,
                    UriResultCallback(this, peer, 0)
                )
                break
            }
        }
    }

    override val defaultTitle: String = ""

    override fun setContentListener(listener: RestoreProgressListener) {
        // Reports a selection of null with true immediately, without waiting for user input.
        listener.onItemSelected(null, true)
    }

    override fun canShowRecipients(): Boolean =  true

    /**
     * Inside a ShareWithFragment, a view is returned only while the "Composer" tab is current;
     * other parents always defer to the superclass.
     */
    override fun getViewForItem(item: AppGuideType): View? {
        val parent = parentFragment
        if (parent is ShareWithFragment) {
            if (parent.currentTabPosition != parent.tabLayout.findTabPosition("Composer")) {
                return null
            }
        }
        return super.getViewForItem(item)
    }

    companion object {
        /**
         * Group MMS size used when the remote key is absent.
         */
        private const val GROUP_MMS_MAX_PARTICIPANTS = 20

        /**
         * Matched in onActivityResult to pick out the group-chat result.
         */
        private const val SHARE_WITH_COMPOSE_GROUP_CHAT_REQUEST = 78

        /**
         * Bundle key under which mHasRequestedSmsPolicy survives recreation.
         */
        private const val KEY_HAS_REQUESTED_SMS_POLICY_REQUIREMENTS =
            "BUNDLE_KEY_HAS_REQUESTED_SMS_POLICY_REQUIREMENTS"
    }
}
