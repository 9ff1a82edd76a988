package unnamed

/**
 * Runnable carrying an int for its target. Kind 1: the URL check of WifiConnectivityTask ended
 * with value (1 connected, 2 unknown), so the WifiConnectivityManager is no longer checking and
 * takes that result as its state.
 */
class IntArgRunnable(val target: Any, val value: Int, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val manager = target as WifiConnectivityManagerImpl
                UiLog.debug("WifiConnectivityManager", "getPresenceDataListCallback.runnable", "result=$value")
                manager.mConnected = false
                manager.setState(value)
            }
            else -> throw IllegalArgumentException("Unsupported kind=$kind")
        }
    }
}
