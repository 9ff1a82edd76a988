/*
 * Offers a status choice when a view on the profile edit screen is clicked, or finishes the host
 * activity. In mode 0 it builds a sheet with two options, available and busy, and shows it through
 * the profile edit fragment; every other mode finishes the activity. Both options carry the id of
 * the clicked view.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R

class ActionClickListener2 constructor(@JvmField val fragment: ResultForwardingFragment, @JvmField val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (this.mode) {
            0 -> {
                // The cast throws ClassCastException unless the fragment is a ProfileEditFragment,
                // so mode 0 may only be paired with that fragment.
                val editFrag = fragment as ProfileEditFragment
                val eventData = TypedBundle(Bundle())
                // Both options get this same bundle, so whichever option is chosen reports the id
                // of the view that opened the sheet.
                eventData.putSerializable("com.lanretix.android.cmail.VIEW_ID", view.id)
                val successData = TypedBundle(Bundle())
                val failureData = TypedBundle(Bundle())
                
                // This list stays empty, so the sheet has no separate buttons; the only choices
                // are the two sheet options.
                val actions = ArrayList<WmcDialogAction>();
                val sheetOptions = ArrayList<ChatOption>()
                val dialogId = R.string.my_profile_status.toString()
                val dialogBuilder = OverlaySheetBuilder("com.lanretix.android.cmail.MY_PROFILE_AVAILABLE")
                dialogBuilder.title = R.string.my_profile_available.toString()
                dialogBuilder.iconResId = AttributeManager.INSTANCE.getResourceId(R.attr.myProfileStateAvailable)
                dialogBuilder.extras = eventData
                val dialog: ChatOption = dialogBuilder.build()
                sheetOptions.add(dialog)


                val me = OverlaySheetBuilder("com.lanretix.android.cmail.MY_PROFILE_BUSY")
                me.title = R.string.my_profile_busy.toString()
                me.iconResId = AttributeManager.INSTANCE.getResourceId(R.attr.myProfileStateBusy)
                me.extras = eventData
                sheetOptions.add(me.build())

                val sheetOptions1 =
                    WMCDialog("com.lanretix.android.cmail.MY_PROFILE_SELECT_STATUS", true, true, false, dialogId, "", false,
                        actions, sheetOptions, successData, failureData, null, null)

                WmcDialogHelper.showDialog(editFrag, sheetOptions1)
            }
            else -> fragment.requireActivity().finish()
        }
    }
}
