/*
 * Runs one of several unrelated UI actions, chosen by kind, and casts target to the type that
 * action needs. Kind 0 subscribes a contacts sync manager to control-state and registration
 * events. Kinds 1 to 4 make one call each. Any other kind builds and shows the latching SMS mode
 * dialog on a single chat fragment.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.media.camera.CameraActivity
import com.dortatra.wcl.COMLibApp

class ResizeRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The same manager instance is registered with both the control manager and the
                // session API.
                val a = target as ContactsSyncManager
                (ControlManager.getInstance() as ControlManagerImpl).addStateListener(a)
                COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(a)
            }
            1 -> ((target as Fragment) as SettingsChangedCallback).onConfirmed()
            2 -> (target as CameraActivity).switchMode(1)
            3 -> (target as MediaExchangeFragment).processPendingEntries()
            // Kind 4 does not throw; the exception is only handed to the holder's error handler.
            4 -> (target as OperationHolder).errorHandler.reportFailure(
                    RuntimeException(
                        "Only too big files are selected, operation terminated"
                    )
                )
            else -> {
                val f = target as SingleChatFragment
                val dialog =
                    DialogBuilder("com.lanretix.android.cmail.CHAT_SINGLE_SMS_LATCHING_MODE")
                dialog.title = R.string.dialog_latching_sms_mode_title.toString()
                dialog.setSubtitle(f.getString(R.string.dialog_latching_sms_mode_description))
                val multiOptions1 = CheckboxOption()
                multiOptions1.text = R.string.chat_dialog_not_ask_again.toString()
                // The dialog carries a single checkbox option as its view type.
                dialog.setViewType(multiOptions1)
                val options = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                options.text = R.string.setting_latching_sms_mode_yes.toString()
                // The yes button is added first, then the no button is built and added.
                dialog.addItem(options)
                val negative: ContentBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                negative.text = R.string.setting_latching_sms_mode_no.toString()
                dialog.addItem(negative)
                // show is called only after both buttons have been added.
                dialog.show(f)
            }
        }
    }
}
