/*
 * Shows the given value on the backup progress view as a value out of 100.
 */
package unnamed

class ProgressUpdateRunnable(private val fragment: BackupShareHandler, private val safAdvertiseViewDismissed: Int) : Runnable {

    override fun run() {
        fragment.binding.pwProgress.setProgress(safAdvertiseViewDismissed, 100, safAdvertiseViewDismissed)
    }
}
