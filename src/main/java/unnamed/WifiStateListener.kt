package unnamed

/**
 * Told the new Wi-Fi connectivity state by WifiConnectivityManagerImpl.
 */
interface WifiStateListener {
    fun setWifiConnectivityState(wifiConnectivityState: Int)
}
