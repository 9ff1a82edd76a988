package unnamed;

/**
 * Voice over Wi-Fi state as the VoWiFi quick-settings tile and settings read it, served by
 * VoWifiManager.getInstance().
 */
public interface VoWifiService {

    /**
     * Whether the configuration enables voice over Wi-Fi at all.
     */
    boolean isVoWifiFeatureEnabled();

    /**
     * Whether voice over Wi-Fi is on for the Wi-Fi network the device is connected to now.
     */
    boolean isVoWifiCurrentlyEnabled();
}
