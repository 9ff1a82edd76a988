package unnamed

import android.view.View
import android.widget.CompoundButton

/**
 * Click on the checkbox of a dialog option row: the checkbox has already toggled itself, so its new
 * state is copied into the option, which keeps it across rebinding (the same copy OptionClickListener
 * makes when the row itself is tapped). The dialog's listener is not told.
 */
class OptionCheckBoxClickHandler(private val option: ChatOption, private val checkBox: CompoundButton) : View.OnClickListener {

    override fun onClick(view: View) {
        option.isChecked = checkBox.isChecked
    }
}
