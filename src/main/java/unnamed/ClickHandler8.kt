/*
 * Serves several screens from one click listener: kind picks the action, and owner is cast to that
 * screen's type, so a mismatched owner throws ClassCastException on click.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import com.lanretix.android.cmail.chats.ui.messages.SharedModuleSnapshotItem
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData
import java.util.LinkedList

class ClickHandler8(
    val owner: Any?,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // Kind 0 closes the presenter's activity.
            0 -> (owner as ContactReportPresenter).activity!!.finish()
            // Kind 1 opens a preview for the peer and id taken from the item's shared-module
            // history entry, passing the two numeric arguments unchanged.
            1 -> {
                val item = owner as SharedModuleSnapshotItem
                val data = (item.historyEntry as HistoryEntryData<*>).data as EnrichedCallingSharedModuleData
                FileActions.openPreviewActivity(
                    item.chatContext,
                    data.getPeer(),
                    data.getId(),
                    262144,
                    15,
                )
            }
            // Kind 2 swaps in a new empty selection and rebuilds the thread list.
            2 -> {
                val fragment = owner as BackupRestoreFragment
                fragment.selectedThreads = ArrayList()
                fragment.refreshThreadList()
            }
            // Kind 3 first ends an active crop and returns to the crop tab; only when not cropping
            // does it finish the activity with RESULT_CANCELED and an empty Intent.
            3 -> {
                val fragment = owner as SketchFragment
                if (fragment.binding.layerImageView.isCropping()) {
                    fragment.finishCrop()
                    fragment.showCropTab()
                } else {
                    fragment.requireActivity().apply {
                        setResult(Activity.RESULT_CANCELED, Intent())
                        finish()
                    }
                }
            }
            else -> (owner as StoreMyStickersTab).requireActivity().finish()
        }
    }
}
