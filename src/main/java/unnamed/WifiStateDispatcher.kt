package unnamed

/**
 * Queued by WifiConnectivityManagerImpl.setState: tells every listener the new state.
 */
class WifiStateDispatcher(private val manager: WifiConnectivityManagerImpl, private val state: Int) : Runnable {
    override fun run() {
        for (listener in manager.listeners) {
            listener.setWifiConnectivityState(state)
        }
    }
}
