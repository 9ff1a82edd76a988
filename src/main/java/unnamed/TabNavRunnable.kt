package unnamed

class TabNavRunnable(private val view: ResultForwardingFragment, private val screenHeight: Int, private val type: Int) : Runnable {

    override fun run() {
        // Every type expects a BaseBackupFragment, otherwise the cast throws.
        when (type) {
            else -> {
                val fragment = view as BaseBackupFragment
                fragment.onStepChanged(screenHeight)
            }
        }
    }
}
