/*
 * Runs one of four unrelated actions chosen by type, casting owner to the class that type expects:
 * 0 handles the backup not-connected dialog, 1 loads a contact avatar, 2 shows the chat list view
 * and calls onHostCreated, and any other value updates a single chat view. An owner of the wrong
 * class throws ClassCastException in run.
 */
package unnamed

import com.lanretix.android.cmail.chats.ui.ChatListTabNavFragment
import com.lanretix.android.cmail.utils.DeviceUtils

class DelegatingRunnable(val owner: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                with(owner as BackupSettingsFragment) {
                    // Acts only while that dialog is showing: after dismissing it, mobile data
                    // leads to a confirmation dialog, otherwise the backup starts directly.
                    if (WmcDialogHelper.isDialogVisible(this, "com.lanretix.android.cmail.BACKUP_SERVER_NOT_CONNECTED_TO_NETWORK")) {
                        WmcDialogHelper.dismissDialog(this, "com.lanretix.android.cmail.BACKUP_SERVER_NOT_CONNECTED_TO_NETWORK")
                        if (DeviceUtils.isMobileNetworkConnected()) {
                            showMobileDataDialog(passcode)
                        } else {
                            startBackupWithDefaults(1, passcode)
                        }
                    }
                }
            }
            1 -> (owner as HeartbeatScheduler).loadContactAvatar()
            2 -> {
                with(owner as ChatListTabNavFragment) {
                    viewHelperNullable?.show()
                    onHostCreated()
                }
            }
            else -> (owner as SingleChatFragment).updateChatView()
        }
    }
}
