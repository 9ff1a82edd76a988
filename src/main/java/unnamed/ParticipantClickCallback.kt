package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.URIUtils

/**
 * A click on a participant row of the group chat details: shows the participant's action list
 * ("com.lanretix.android.cmail.CHAT_GROUP_PARTICIPANT_ADMIN_ACTION"), whose picks
 * GroupChatDetailsFragment.handleDialogAction carries out with the participant URI each option
 * holds. Every participant can be opened as a contact; an admin of an open RCS group also gets the
 * admin actions for the other active participants.
 */
class ParticipantClickCallback(
    private val fragment: GroupChatDetailsFragment,
    private val participant: ParticipantEntry
) {
    fun onClick() {
        // The local user's own row has no actions.
        if (participant.role == ParticipantEntry.Role.PARTICIPANT_ME) {
            UiLog.debug(fragment.logTag, "onParticipantClick", "own participant row")
            return
        }
        val data = fragment.groupChatData ?: run {
            UiLog.warn(fragment.logTag, "onParticipantClick", "No group chat data")
            return
        }
        val uri = participant.uri
        val title = participant.displayName ?: uri.toString(1)
        val dialog = WMCDialog(
            "com.lanretix.android.cmail.CHAT_GROUP_PARTICIPANT_ADMIN_ACTION", true, true, false, title, "",
            false, ArrayList<WmcDialogAction>(), ArrayList<ChatOption>(), TypedBundle(Bundle()),
            TypedBundle(Bundle()), null, null
        )
        dialog.addOption(option("com.lanretix.android.cmail.GROUP_PARTICIPANT_OPEN_CONTACT",
            R.string.group_chat_participant_open_contact))

        if (participant.active && canManageParticipants(data)) {
            val admins = ChatUtils.getAdminUris(data)
            val isAdmin = admins.any { URIUtils.compare(it, uri) }
            if (isAdmin) {
                dialog.addOption(option("com.lanretix.android.cmail.GROUP_REMOVE_ADMIN_ROLE",
                    R.string.group_chat_participant_remove_admin))
            } else {
                dialog.addOption(option("com.lanretix.android.cmail.GROUP_MAKE_ADMIN",
                    R.string.group_chat_participant_make_admin))
                dialog.addOption(option("com.lanretix.android.cmail.GROUP_PASS_ADMIN_ROLE",
                    R.string.group_chat_participant_pass_admin_role))
            }
            dialog.addOption(option("com.lanretix.android.cmail.GROUP_REMOVE_PARTICIPANT",
                R.string.group_chat_participant_remove))
        }
        WmcDialogHelper.showDialog(fragment, dialog)
    }

    /**
     * Admin actions need an open RCS group chat whose admins include the local user (the
     * participant entry with the PARTICIPANT_ME role).
     */
    private fun canManageParticipants(data: GroupChatData): Boolean {
        if (data.type != GroupChatInfo.GroupChatType.GC_TYPE_RCS || fragment.isGroupChatClosed()) {
            return false
        }
        val me = ChatUtils.getParticipantEntries(data)
            .firstOrNull { it.role == ParticipantEntry.Role.PARTICIPANT_ME } ?: return false
        return ChatUtils.getAdminUris(data).any { URIUtils.compare(it, me.uri) }
    }

    /** An option of the action list carrying the participant URI back to handleDialogAction. */
    private fun option(id: String, titleRes: Int): OverlaySheetBuilder {
        val builder = OverlaySheetBuilder(id)
        builder.titleResId = titleRes
        val extras = TypedBundle(Bundle())
        extras.putSerializable("com.lanretix.android.cmail.URI", participant.uri)
        builder.extras = extras
        return builder
    }
}
