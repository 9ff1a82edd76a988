/*
 * Runs one of seven deferred UI actions as a Runnable, chosen by the integer kind and applied to
 * target, with argument as its input. Kinds 0 to 5 each cast target and argument to fixed types,
 * and every other value, including negatives, falls through to the share-with branch. Each branch
 * ends with return, so exactly one action runs per call. A kind paired with objects of the wrong
 * type fails at the cast with ClassCastException.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.ui.ProgressActivity
import com.lanretix.android.cmail.chats.ui.ChatListTab
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.PresenceData
import android.content.Intent
import java.util.LinkedHashSet

class PostRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        // Counter used only by kind 5, where it ends up as the number of contacts that have a
        // capable number.
        var i = 0
        val argument = this.argument
        val target = this.target
        when (kind) {
            // Kind 0: target is a BackupSettingsFragment and argument is the backup Uri.
            0 -> {
                val backupSettingsFragment = target as BackupSettingsFragment
                val uri = argument as Uri
                // If a backup is pending externally and the fragment is not set to finish after
                // backup, only the restore row, listeners and enabled state are refreshed, and no
                // progress screen starts.
                if (!backupSettingsFragment.finishAfterBackup && BackupManager.isBackupPendingExternal()
                ) {
                    backupSettingsFragment.updateRestoreRow()
                    backupSettingsFragment.registerListeners()
                    backupSettingsFragment.updateControlsEnabled()
                    return
                }
                val sharedInstance = TypingNotificationHelper.getSharedInstance()
                // Throws if the fragment is detached, because context is null then.
                val context = backupSettingsFragment.context!!
                val packageName = backupSettingsFragment.resolvePackageName()
                // The extras below pass the Uri, a backup action marker, the package name and the
                // destination type to the progress screen.
                val intent = Intent(context, ProgressActivity::class.java)
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_URI", uri)
                intent.putExtra(
                    "com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PROGRESS",
                    "com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PROGRESS_BACKUP_ACTION"
                )
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_PCKG_NAME", packageName)
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_TYPE", backupSettingsFragment.destinationType)
                // With finishAfterBackup set, the extra tells the progress screen to finish on
                // close after a successful backup, and it is started for a result with request
                // code 100. Otherwise it is a plain startActivity.
                if (backupSettingsFragment.finishAfterBackup) {
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_FINISH_ACTIVITY_ON_CLOSE_BUTTON_AFTER_BACKUP_SUCCESS", true)
                    backupSettingsFragment.startActivityForResult(intent, 100)
                    return
                }
                backupSettingsFragment.startActivity(intent)
                return
            }
            // Kind 1: sets the overlay's drag bounds to the full display width and to the display
            // height minus the bottom padding. For example, a 1080×2340 display with 96 px of
            // padding gives bounds 0,0,1080,2244. argument is a ViewGroup, used only for its
            // context.
            1 -> {
                val ongoingCallFragment = target as OngoingCallFragment
                val displaySizeFromContext = DisplayUtils.getDisplaySizeFromContext((argument as ViewGroup).context)
                val dimensionPixelSize = ongoingCallFragment.resources.getDimensionPixelSize(R.dimen.calls_overlay_bottom_padding)
                ongoingCallFragment.draggableHelper!!.bounds.set(
                    0,
                    0,
                    displaySizeFromContext.x,
                    displaySizeFromContext.y - dimensionPixelSize
                )
                return
            }
            // Kind 2: shows argument as the tab's notification text, or hides the view when
            // argument is null or empty.
            2 -> {
                val textView = (target as ChatListTab).findViewById<View>(R.id.tv_tab_notification) as TextView
                val str = argument as String?
                if (TextUtils.isEmpty(str)) {
                    // 8 is View.GONE, so the hidden view takes up no layout space.
                    textView.visibility = 8
                    return
                }
                textView.text = str
                // 0 is View.VISIBLE.
                textView.visibility = 0
                return
            }
            // Kind 3 hands a chatbot message to the presenter; kind 4 below passes presence data
            // to the contact profile.
            3 -> {
                (target as ChatbotPresenter).processChatbotMessage(
                    argument as ChatbotMessage
                )
                return
            }
            4 -> {
                (target as ContactProfileFragment).onPresenceUpdated(
                    argument as PresenceData
                )
                return
            }
            // Kind 5: recounts the capable contacts and stores the count on the scanner. argument
            // must be the Fragment to notify.
            5 -> {
                val addressBookScanner = target as AddressBookScanner
                // Counts the contacts that have at least one capable number.
                for (contact in ContactManager.getInstance().getItems() as LinkedHashSet<Contact>) {
                    val phoneNumbers = contact.phoneNumbers
                    for (phoneNumber in phoneNumbers) {
                        if (ContactUtils2.isNumberCapable(phoneNumber)) {
                            // break stops at the first capable number, so a contact with several
                            // such numbers counts only once.
                            i++
                            break
                        }
                    }
                }
                // Notifies only when the count changed, so repeated runs with the same result
                // produce no callback.
                if (addressBookScanner.scanStatus != i) {
                    addressBookScanner.scanStatus = i
                    BaseSetting.SettingCallbacks.notifyStateChanged(argument as Fragment)
                }
                return
            }
            else -> {
                // Any other kind: hides the loading dialog before showing the empty-file warning,
                // passing argument along as a Refreshable.
                val shareWithActionActivity = target as ShareWithActionActivity
                shareWithActionActivity.hideLoadingDialog()
                FileOperationHelper.showEmptyFileWarningDialog(
                    shareWithActionActivity,
                    argument as Refreshable
                )
                return
            }
        }
    }
}
