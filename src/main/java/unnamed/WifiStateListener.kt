package unnamed

/**
 * Told the new Wi-Fi connectivity state by WifiConnectivityManager2.
 */
interface WifiStateListener {
    fun setWifiConnectivityState(wifiConnectivityState: Int)
}
