/*
 * Asks for a backup's passcode before a restore and reads the backup Uri from the fragment
 * arguments. Each entered passcode goes to BackupManager.unlockRestoreFile, whose status decides
 * whether the restore intent starts before the activity finishes. Wrong entries are counted, and
 * the third one closes the activity without restoring.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.BackupManager

class BackupPasscodeFragment : BasePasscodeFragment() {

    /**
     * Read on first access rather than at construction; both !! throw if the arguments or the Uri
     * extra are missing.
     */
    private val fileUri = lazy {
        arguments!!.getParcelable<Uri>("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_URI")!!
    }
    var attemptCount = 0
    val maxAttempts: Int = 3

    init {
        logTag = "BackupPasscodeAuthenticationFragment"
    }

    override fun onPasscodeViewShown() {
    }

    override fun onWrongPasscode() {
         attemptCount++

        if (attemptCount >= maxAttempts) {
            finishWithPasscode("")
        } else {
            super.onWrongPasscode()
        }
    }

    override fun isSkippable(): Boolean {
        return false
    }

    override fun getEnterPasscodeTextRes(): Int {
        return R.string.backup_passcode_enter_your_passcode
    }

    override fun getWrongPasscodeTextRes(): Int {
        return R.string.app_passcode_authentication_wrong_pass
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        pageHeader.actionBar.setTitle(R.string.backup_chats_backup_protection_title)
        pageHeader.actionBar.setButtonListener(0, PasscodeFragmentClickListener(this, 0))
    }

    override fun onPasscodeEntered(passcode: String) {
        BackupManager.unlockRestoreFile(object : UnlockCallback {
            override fun onUnlockResult(backupDecryptionStatus: Int) {
                // Statuses 1 and 2 both go on to restore, and 2 also reports an assertion; 0 hands
                // off to PasscodeFragmentTask through runSafely; any other value does nothing.
                when (backupDecryptionStatus) {
                    1 -> {
                        finishWithPasscode(passcode)
                    }
                    2 -> {
                        UiLog.reportAssertException(RuntimeException("This backup was not invalid before"))

                        finishWithPasscode(passcode)
                    }
                    0 -> {
                        runSafely(PasscodeFragmentTask(this@BackupPasscodeFragment, 0))
                    }
                }
            }
        }, fileUri.value, passcode)
    }

    fun finishWithPasscode(passcode: String) {
        // An empty passcode skips the restore intent, but the activity is finished in both cases.
        if (passcode.isNotEmpty()) {
            startActivity(TypingNotificationHelper.getSharedInstance().createRestoreIntent(
                    context!!, fileUri.value, passcode))
        }

        activity!!.finish()
    }
}
