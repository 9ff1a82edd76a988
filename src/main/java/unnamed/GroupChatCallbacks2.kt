/*
 * Handles two asynchronous results through one object: leaving a group chat and receiving the list
 * of SIM slots. The leave result is logged and forwarded to the target. The SIM list may lead to a
 * dialog that offers to activate a newly found card, shown through the same target.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.GroupChatAPI
import com.dortatra.wcl.api.SIMManagerAPI
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo

/**
 * The type that target must have depends on the callback. It is LeaveGroupCallback or null for
 * leave results, and ResultForwardingFragment for SIM lists. Any other type throws
 * ClassCastException.
 */
class GroupChatCallbacks2(private val target: Any?)
    : GroupChatAPI.GroupChatLeaveCallback, SIMManagerAPI.LoadSIMSlotInfoListCallback {

    // leaveGroupChat() called
    override fun onGroupChatLeft(success: Boolean) {
        // The result is logged before it is forwarded; a null target only skips the forwarding,
        // through the safe call.
        LogHelper.error(success, "GroupChat rejected! success=", "ChatControllerUtils", "leaveGroupChat.getGroupChatInfo.rejectGroupChat")
        (target as LeaveGroupCallback?)?.onLeaveResult(success)
    }

    // new sim introduced
    override fun onSIMSlotInfoList(simSlotInfoList: List<SIMSlotInfo>) {
        // The active slot id is read at the moment the callback runs and passed with the list; a
        // null result means no dialog is shown at all.
        val newCard = SimCardUtils.findReadyHardSim(COMLibApp.comLibInstance().apis()
                .simManager().activeSIMSlotInfo.slotId, simSlotInfoList)

        newCard?.let {
            // Only the positive action gets this bundle, so choosing activate carries the id of
            // the slot that was found.
            val data = TypedBundle(Bundle()).apply {
                putSerializable("com.lanretix.android.cmail.SIM_SLOT_ID", it.slotId)
            }

            val dialogArgs = TypedBundle(Bundle())
            val dialogData = TypedBundle(Bundle())

            val actions: MutableList<WmcDialogAction> = mutableListOf()
            val options: MutableList<ChatOption> = mutableListOf()

            ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                    .apply {
                        text = R.string.dialog_activate.toString()
                        extras = data
                    }
                    .build()
                    .also {
                        actions.add(it)
                    }

            ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                    .apply {
                        text = R.string.dialog_keep_existing.toString()
                    }
                    .build()
                    .also {
                        actions.add(it)
                    }

            val dialog = WMCDialog("com.lanretix.android.cmail.SETTINGS_NEW_SIM_CARD_INTRODUCED",
                    true,
                    true,
                    false,
                    R.string.dialog_title_new_sim_card.toString(),
                    R.string.dialog_message_activate_new_number.toString(),
                    false,
                    actions,
                    options,
                    dialogArgs,
                    dialogData,
                    null,
                    null
            )

            // The cast happens only here, so a target of the wrong type fails only when a new card
            // is actually found.
            WmcDialogHelper.showDialog(target as ResultForwardingFragment, dialog)
        }
    }
}
