/*
 * Hosts a child list of messages to revoke and turns the toolbar's done action or the action-mode
 * delete into a background revoke task. onActivityCreated restores chatUri, then reuses a restored
 * child fragment or creates a broadcast or single one depending on whether chatUri is a group chat
 * URI. Both revoke helpers sort entries by history entry type (1, 2 and 16384 go to the email, SMS
 * and chat lists), submit a runnable through SettingAction and return REVOKE_EMAIL/REVOKE_SMS
 * bits. onResume and onPause set and clear the chat manager's current chat.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.ChatManager
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI

/**
 *  This fragment is responsible for revoke message options
 */
class RevokeInfoFragment : ResultForwardingFragment(), Toolbar.OnMenuItemClickListener,
    ChatLifecycleListener {

    @JvmField var chatUri: URI? = null
    /**
     * Assigned only in onActivityCreated; the menu and action-mode callbacks read it, and reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var revokeEntriesFragment: BaseRevokeEntriesFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.revoke_info_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Restore chat uri
        if (savedInstanceState != null) {
            // Uses the same key that onSaveInstanceState writes. On first creation the arguments
            // must exist or the !! throws.
            chatUri = savedInstanceState.getSerializable("BUNDLE_EXTRA_CHAT_URI") as URI?
        } else {
            chatUri = arguments!!.getSerializable("com.lanretix.android.cmail.intent.extra.CHAT_URI") as URI?
        }

        // Setup toolbar
        findToolbar()?.apply {
            setTitle(R.string.chat_dialog_broadcast_send_sms_to_all)
            setOnMenuItemClickListener(this@RevokeInfoFragment)
            inflateMenu(R.menu.broadcast_revoke_info_menu)
            setBackAction(0, ActivityClickListener(this@RevokeInfoFragment, 0))
        }

        // Find fragment
        val childFragmentManager = childFragmentManager
        val fragment = childFragmentManager.findFragmentById(R.id.fl_content_fragment)

        // Display the correct child fragment
        if (fragment is BaseRevokeEntriesFragment) {
            revokeEntriesFragment = fragment
            revokeEntriesFragment.actionModeListener = this

            // Enable the done action
            findToolbar()?.apply {
                val doneMenuItem = findMenuItem(R.id.action_done)
                if (doneMenuItem != null) {
                    doneMenuItem.isEnabled = true
                }
            }
        } else {
            // First fragment creation in this activity
            revokeEntriesFragment = if (GroupChatUtils.isGroupChatURI(chatUri)) {
                BroadcastRevokeEntriesFragment().apply {
                    chatUri = this@RevokeInfoFragment.chatUri
                }
            } else {
                SingleRevokeEntriesFragment().apply {
                    chatUri = this@RevokeInfoFragment.chatUri
                }
            }
            revokeEntriesFragment.actionModeListener = this
            // Enable the done action
            findToolbar()?.apply {
                val doneMenuItem = findMenuItem(R.id.action_done)
                if (doneMenuItem != null) {
                    doneMenuItem.isEnabled = true
                }
            }

            // commitNow attaches the child synchronously, so it is in place before this method
            // returns.
            childFragmentManager
                .beginTransaction()
                .replace(R.id.fl_content_fragment, revokeEntriesFragment)
                .commitNow()
        }
    }

    /**
     * Finds the toolbar in this fragment's view.
     * @return The found toolbar, null, if the view is not available
     */
    fun findToolbar(): CustomToolbar? {
        val currentView = view

        return if (currentView != null) {
            (currentView.findViewById(R.id.toolbar) as CustomToolbar?)
        } else {
            null
        }
    }

    public override fun onMenuItemClick(item: MenuItem): Boolean {

        // Clicks that arrive after the view is gone are logged and reported as not handled.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }


        val itemId = item.itemId

        return when (itemId) {
            R.id.action_done -> {
                // When the SMS policy is not enabled, the click is consumed after canShow without
                // revoking or closing the screen.
                if (!SMSPolicyHelper.getInstance().isEnabled(requireActivity())) {
                    SMSPolicyHelper.getInstance().canShow(requireActivity())
                    return true
                }
                val entries: List<ItemBase<*>> = revokeEntriesFragment.entries
                // Done passes true for singleSendRevoke, while the action-mode delete passes
                // false. The returned bits are computed before the background task runs, so they
                // say which kinds were submitted.
                val successfullyDeletes = if (revokeEntriesFragment is BroadcastRevokeEntriesFragment) {
                    revokeBroadcastEntries(entries, true)

                } else {
                    revokeSingleEntries(entries, true)

                }
                // The revoke task is already submitted at this point; only the result and finish
                // depend on the activity still being alive. For example, one email and one chat
                // entry give 1 or 2 = 3 in the result extra.
                if (FragmentUtils.isActivityAlive(activity)) {
                    val intent = Intent()
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_REVOKE_INFO_SUCCESS", successfullyDeletes)
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
                true
            }
            else -> false
        }
    }

    /**
     * Entries whose type is not 1, 2 or 16384 land in no list and are not passed to the runnable.
     */
    private fun revokeSingleEntries(
        entries: List<ItemBase<*>>,
        singleSendRevoke: Boolean
    ): Int {

        // Group by the revoke type
        var successRevokeFlags = 0


        val emailEntries = ArrayList<HistoryID>()
        val smsEntries = ArrayList<HistoryID>()
        val chatMessageEntries = ArrayList<HistoryID>()

        entries.forEach {
            val historyId = it.historyId

            when (historyId.entryType) {
                1 -> emailEntries.add(historyId)
                2 -> smsEntries.add(historyId)
                16384 -> chatMessageEntries.add(historyId)
            }
        }

        // Flag email and (sms or chat)
        if (emailEntries.isNotEmpty()) {
            successRevokeFlags = successRevokeFlags or REVOKE_EMAIL
        }

        // SMS and chat share the REVOKE_SMS bit, so an SMS-only batch and a chat-only batch both
        // return 2.
        if (smsEntries.isNotEmpty() || chatMessageEntries.isNotEmpty()) {
            successRevokeFlags = successRevokeFlags or REVOKE_SMS
        }

        // Revoke the single messages in a background thread.
        SettingAction.submitTask(WmcTask.TaskBuilder("$logTag.processSingleRevoke")
            .setRunnable(
                RevokeMessagesRunnable(
                    this,
                    singleSendRevoke,
                    emailEntries,
                    smsEntries,
                    chatMessageEntries
                )
            ))

        return successRevokeFlags
    }

    /**
     * Only UndeliveredRecipientsItem entries are used. Each map is keyed by the entry id and holds
     * that entry's participants, so a repeated entry id keeps the participants of the last
     * occurrence.
     */
    private fun revokeBroadcastEntries(
        entries: List<ItemBase<*>>,
        singleSendRevoke: Boolean
    ): Int {
        // Group by the revoke type
        var successRevokeFlags = 0

        val msisdnEmailEntries = HashMap<Int, List<URI>>()
        val msisdnSMSEntries = HashMap<Int, List<URI>>()
        val msisdnChatMessageEntries = HashMap<Int, List<URI>>()
        entries.forEach {
            if (it is UndeliveredRecipientsItem<*>) {
            val undeliveredItem = it
            val entryId = undeliveredItem.historyId
                val entryType = entryId.entryType

            val participantsList = undeliveredItem.participants

                when (entryType) {
                    1 -> {
                        msisdnEmailEntries[entryId.entryId] = participantsList
                    }
                    2 -> {
                        msisdnSMSEntries[entryId.entryId] = participantsList
                    }
                    16384 -> {
                        msisdnChatMessageEntries[entryId.entryId] = participantsList
                    }
                }
            }
        }

        // Flag email broadcast messages
        if (msisdnEmailEntries.isNotEmpty()) {
            successRevokeFlags = successRevokeFlags or REVOKE_EMAIL
        }

        // Flag sms or chat broadcast messages
        if (msisdnSMSEntries.isNotEmpty() || msisdnChatMessageEntries.isNotEmpty()) {
            successRevokeFlags = successRevokeFlags or REVOKE_SMS
        }

        // Revoke the broadcast messages in a background thread.
        SettingAction.submitTask(WmcTask.TaskBuilder("$logTag.processBroadcastRevoke")
            .setRunnable(
                RevokeBroadcastRunnable(
                    this,
                    msisdnEmailEntries,
                    msisdnSMSEntries,
                    msisdnChatMessageEntries,
                    singleSendRevoke
                )
            ))

        return successRevokeFlags
    }

    /**
     * Clearing here and setting chatUri again in onResume limits the current chat to the time this
     * screen is in the foreground.
     */
    public override fun onPause() {
        super.onPause()

        // Clear the current chat
        (ChatManager.getInstance() as ChatManagerImpl).setCurrentChat(null)
    }

    public override fun onResume() {
        super.onResume()

        (ChatManager.getInstance() as ChatManagerImpl).setCurrentChat(chatUri)
    }

    /**
     * Leaving action mode drops the whole selection and redraws the list so no row stays marked.
     */
    public override fun onDestroyActionMode(mode: ActionMode) {
        revokeEntriesFragment.selectedEntries.clear()
        revokeEntriesFragment.runOnUiThread { revokeEntriesFragment.adapter.notifyDataSetChanged() }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Read back under the same key in onActivityCreated when the fragment is recreated.
        outState.putSerializable("BUNDLE_EXTRA_CHAT_URI", chatUri)
        super.onSaveInstanceState(outState)
    }

    /**
     * Delete revokes only the selected entries and ends action mode but keeps the screen open. It
     * returns false in every case.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete -> {
                val selectedEntries = revokeEntriesFragment.selectedEntries

                if (revokeEntriesFragment is BroadcastRevokeEntriesFragment) {
                    revokeBroadcastEntries(selectedEntries, false)
                } else {
                    revokeSingleEntries(selectedEntries, false)
                }
                // After deleting, finish the action mode
                findToolbar()?.finishActionMode()
                false
            }
            else -> {
                false
            }
        }
    }

    /**
     * Each flag is a separate bit (1 and 2), so results combine with or and can be tested
     * independently.
     */
    companion object {
        // Flag set when email entries were revoked
        const val REVOKE_EMAIL: Int = 1

        // Flag set when sms or chat entries were revoked
        const val REVOKE_SMS: Int = 1 shl 1

    }
}
