/*
 * Handles a view click by picking an action from the integer given at construction. 0 finishes the
 * activity of a FragmentHost, 1 builds and shows a warning dialog on an RcsPromotionActivity, and
 * any other value finishes the activity of a SendFeedbackFragment. The viewModel is cast to the
 * type that fits the chosen case, so the two constructor arguments must be paired to match, or the
 * cast throws ClassCastException.
 */
package unnamed

import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.provisioning.rcspromotion.RcsPromotionActivity

class ClickHandler7(
    private val viewModel: Any,
    private val viewHolder: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (viewHolder) {
            // The !! throws NullPointerException if the host has no activity when the click
            // arrives.
            0 -> (viewModel as FragmentHost).activity!!.finish()
            1 -> {
                val activity = viewModel as RcsPromotionActivity
                val dialogBuilder = DialogBuilder("com.lanretix.android.cmail.RCS_PROMOTION_WARNING")
                dialogBuilder.title = R.string.rcs_promotion_warning_dialog_title.toString()
                dialogBuilder.subtitle = R.string.rcs_promotion_warning_dialog_message.toString()
                val checkbox = CheckboxOption()
                checkbox.text = R.string.rcs_promotion_warning_dialog_checkbox_text.toString()
                dialogBuilder.setViewType(checkbox)
                val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                negativeButton.text = R.string.rcs_promotion_warning_dialog_cancel.toString()
                dialogBuilder.addItem(negativeButton)
                val destructiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE")
                destructiveButton.text = R.string.rcs_promotion_warning_dialog_ok.toString()
                dialogBuilder.addItem(destructiveButton)
                // The dialog holds one checkbox and two buttons, negative then destructive, in the
                // order they were added.
                dialogBuilder.show(activity)
            }
            else -> (viewModel as SendFeedbackFragment).activity!!.finish()
        }
    }
}
