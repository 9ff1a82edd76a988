/*
 * Toggle callback for the MMS setting that can ask the user before switching it off.
 * dispatchChange either shows a confirmation dialog with cancel and yes buttons or applies the
 * change right away. onStateChanged keeps the cached checked value in step and tells the switch
 * listener, and getValue reports that cached value.
 */
package unnamed

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R

/**
 * A [ToggleSetting.ToggleCallback] that presents a confirmation dialog to the user before
 * switching off MMS.
 * @param checked The initial state of the setting
 * @param confirmBeforeSwitch Whether the dialog is shown before switching off
 * @param switchListener Notified when the state changes
 */
class MmsSwitchConfirmationHandler(
    checked: Boolean,
    val confirmBeforeSwitch: Boolean,
    switchListener: MmsSwitchListenerImpl
) : ToggleSetting.ToggleCallback() {
    val switchListener: MmsSwitchListener = switchListener

    var checked: Boolean = checked

    override fun getValue(): Boolean =
        checked

    override fun dispatchChange(
        fragment: ResultForwardingFragment,
        adapter: RecyclerView.Adapter<*>?,
        setting: ToggleSetting,
        value: Boolean
    ) {
        // The dialog appears only when confirmation is enabled and the new value is off; turning
        // the setting on, or any change with confirmation disabled, goes straight to applyChange.
        // The dialog branch does not call applyChange itself.
        if (confirmBeforeSwitch && !value) {
            val dialogId = "com.lanretix.android.cmail.CHAT_DISABLE_MMS_CONFIRMATION"
            val arguments = TypedBundle(Bundle())
            val extras = TypedBundle(Bundle())
            val buttons = ArrayList<WmcDialogAction>()
            val options = ArrayList<ChatOption>()
            val title = R.string.chat_switch_to_mms.toString()
            val message = R.string.dialog_mms_disabled_confirmation_message.toString()
            val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            negativeButton.text = R.string.dialog_cancel.toString()
            buttons.add(negativeButton.build())
            val destructiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE")
            destructiveButton.text = R.string.dialog_yes.toString()
            buttons.add(destructiveButton.build())
            WmcDialogHelper.showDialog(
                fragment,
                WMCDialog(
                    dialogId, true, false, false, title, message, false,
                    buttons, options, arguments, extras, null, null
                )
            )
        } else {
            applyChange(fragment, adapter, setting, value)
        }
    }

    override fun onStateChanged(
        fragment: ResultForwardingFragment,
        adapter: RecyclerView.Adapter<*>?,
        value: Boolean
    ) {
        // A state equal to the cached one is dropped, so the listener hears only real changes; for
        // example, two calls with false in a row notify once.
        if (checked == value) {
            return
        }

        checked = value
        switchListener.onSwitchChanged(value)
    }
}
