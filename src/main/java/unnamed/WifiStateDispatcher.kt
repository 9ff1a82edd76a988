package unnamed

/**
 * Queued by WifiConnectivityManager2.setState: tells every listener the new state.
 */
class WifiStateDispatcher(private val manager: WifiConnectivityManager2, private val state: Int) : Runnable {
    override fun run() {
        for (listener in manager.listeners) {
            listener.setWifiConnectivityState(state)
        }
    }
}
