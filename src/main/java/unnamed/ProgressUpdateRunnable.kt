package unnamed

class ProgressUpdateRunnable(private val fragment: ShareFragment2, private val safAdvertiseViewDismissed: Int) : Runnable {

    override fun run() {
        // The same value is passed as both progress and label, on a fixed 0..100 scale.
        fragment.getBinding().progressWheel.setProgress(safAdvertiseViewDismissed, 100, safAdvertiseViewDismissed)
    }
}
