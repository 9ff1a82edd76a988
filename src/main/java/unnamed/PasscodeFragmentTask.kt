package unnamed

/**
 * UI-thread step of the backup passcode screen; kind 0 answers a backup file that the passcode
 * did not unlock.
 */
class PasscodeFragmentTask(@JvmField val owner: BackupPasscodeFragment, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> owner.onWrongPasscode()
        }
    }
}
