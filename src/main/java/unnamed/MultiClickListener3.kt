/*
 * Serves three click behaviours from one listener, chosen by kind. Kind 0 toggles a backup
 * settings switch, kind 1 passes the tapped quick-share item to the share listener, and any other
 * kind opens a file preview for a history entry. owner is cast to the type its branch needs, so
 * kind and owner must match or the cast throws.
 */
package unnamed

import android.view.View
import com.lanretix.android.cmail.chats.ui.messages.EnrichedCallingSnapshotMessage
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.enrichedcalling.EnrichedCallingModuleData
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData

class MultiClickListener3(private val owner: Any, private val kind: Int) :
    View.OnClickListener {


    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = owner as BackupSettingsFragment
                fragment.binding.chatsSwitch.isChecked = !fragment.binding.chatsSwitch.isChecked
            }

            1 -> {
                val chatItem = owner as ChatInputFormFragment
                // The view's pressed state is cleared before the listener check, so it happens
                // even when no listener is set.
                view.isPressed = false
                val listener = chatItem.shareActionsListener
                if (listener != null) {
                    // The item is looked up by the clicked view's adapter position, and a null
                    // item skips the action.
                    val childAdapterPosition = chatItem.quickShareRecyclerView.getChildAdapterPosition(view)
                    val item = chatItem.quickShareAdapter.getItem(childAdapterPosition)
                    if (item != null) {
                        listener.onShareAction(item)
                    }
                }
            }

            else -> {
                val message = owner as EnrichedCallingSnapshotMessage
                // The entry's data must be an EnrichedCallingSharedModuleData, or the cast throws.
                val data: EnrichedCallingModuleData =
                    (message.historyEntry as HistoryEntryData<*>).data as EnrichedCallingSharedModuleData
                val peer: URI = data.peer
                val id = data.id
                FileActions.openPreviewActivity(message.chatContext, peer, id, 524288, 14)
            }
        }
    }

}
