package unnamed;

/**
 * The Wi-Fi connectivity module, implemented by WifiConnectivityManagerImpl (which
 * WifiConnectivityManager.getInstance() hands out); callers use the implementation directly.
 */
public interface WifiConnectivity {
}
