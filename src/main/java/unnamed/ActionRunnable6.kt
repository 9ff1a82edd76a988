/*
 * Runs one of four actions on target chosen by type: 0 invokes it as a function, 1 re-registers
 * listeners and refreshes switches, 2 updates play/pause state, and any other value shows a short
 * toast.
 */
package unnamed

import android.widget.Toast
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity

class ActionRunnable6(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> (target as Function0<*>).invoke()
            1 -> with(target as BackupRestoreFragment) {
                registerListeners()
                refreshSwitches()
            }
            2 -> (target as AudioSeekHelper).updatePlayPauseState()
            else -> with(target as ShareWithActionActivity) {
                Toast.makeText(
                        baseContext,
                        R.string.chat_max_msg_length_reached,
                        Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

}
