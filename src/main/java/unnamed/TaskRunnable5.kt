/*
 * Carries one call fixed at construction. Because run keeps no state, the instance can be posted
 * and run again, and each run repeats the same single action on target.
 */
package unnamed

import com.lanretix.android.cmail.backup.BackupManager
import com.dortatra.wcl.COMLibApp

/**
 * Runs one of several UI or manager actions chosen by kind; target must be the type that kind
 * expects, or the cast throws ClassCastException. Any kind other than 0 to 6 does nothing.
 */
class TaskRunnable5(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val manager = target as AddressBookEventsManager
                UiLog.debug("AndroidWithNabAddressBookEventsManager", "onAddressBookEventProcessed.runnable",
                        "Checking for changes on the Address book")
                manager.checkAddressBook(false)
            }
            1 -> (target as AudioRecorderFragment).updateViews()
            2 -> {
                val manager = target as BackupManager
                // Detaches the backup manager from registration events through the COMLib session,
                // so it stops receiving them.
                COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(manager)
            }
            3 -> {
                val fragment = target as ChatDetailsFragment
                val factory = TypingNotificationHelper.getSharedInstance()
                val context = COMLibApp.getContext()
                // The camera result returns to the fragment's onActivityResult under request code
                // 38, so that handler must check for the same code.
                fragment.startActivityForResult(IntentCreator.createFabCameraIntent(context), 38)
            }
            // view is null before the fragment creates its view or after that view is destroyed,
            // and the safe call then skips the relayout.
            4 -> (target as BaseTabNavFragment).view?.requestLayout()
            5 -> {
                val fragment = target as CallsOngoingActionsFragment
                // Refreshes the five ongoing-call actions one after another.
                fragment.updateMuteAction()
                fragment.updateSpeakerAction()
                fragment.updateHoldAction()
                fragment.updateKeypadAction()
                fragment.updateTransferAction()
            }
            6 -> {
                val fragment = target as ChatListFragment
                fragment.refreshChatList()
            }
        }
    }
}
