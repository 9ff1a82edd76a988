package unnamed

import android.view.View

/**
 * Click listener of the backup passcode screen; kind 0 is its toolbar button, which closes the
 * screen without a passcode.
 */
class PasscodeFragmentClickListener(@JvmField val owner: BackupPasscodeFragment, @JvmField val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> owner.finishWithPasscode("")
        }
    }
}
