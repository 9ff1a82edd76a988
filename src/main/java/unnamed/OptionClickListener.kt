/*
 * Click handler for one action list row. An option with a checkbox toggles the box and the
 * option's checked state together, and any other option is reported to the owning adapter's
 * listener.
 */
package unnamed

import android.view.View

class OptionClickListener(private val option: ChatOption, private val holder: ActionListAdapter.ActionViewHolder, private val owner: ActionListAdapter)
    : View.OnClickListener {

    override fun onClick(view: View) {
        if (option.hasCheckbox) {
            // The view and the model are given the same new value, so the two stay in step.
            val newChecked = !holder.binding.checkBox.isChecked
            holder.binding.checkBox.isChecked = newChecked
            option.isChecked = newChecked
        } else {
            owner.listener!!.onOptionSelected(option)
        }
    }
}
