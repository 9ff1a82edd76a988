/*
 * Calls the owner's registerListeners on every checked change, ignoring which button changed and
 * its new state.
 */
package unnamed

import android.widget.CompoundButton

class CheckedChangeForwarder(private val owner: BackupSettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        owner.registerListeners()
    }
}
