package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lanretix.android.cmail.R

/**
 * Configuration mode of the backup passcode screen: the passcode is chosen and confirmed, then
 * handed back to the caller as the activity result (under the extra the restore intent uses).
 */
class BackupPasscodeConfigurationFragment : PasscodeBaseActivity() {
    init {
        logTag = "BackupPasscodeConfigurationFragment"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        actionPrefix.toolbar.setTitle(R.string.backup_chats_backup_protection_title)
        actionPrefix.toolbar.setBackAction(0, ActionClickListener13(this, 0))
    }

    override fun getPasscodeTitleRes(): Int = R.string.app_passcode_configure_choose_pass

    override fun getWrongPasscodeMessageRes(): Int = R.string.app_passcode_configure_confirm_wrong_pass

    override fun updateViews() {
        setErrorVisible(false)
    }

    override fun onPasscodeConfirmed(passcode: String) {
        activity?.run {
            setResult(Activity.RESULT_OK, Intent().putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PASSCODE", passcode))
            finish()
        }
    }
}
