package unnamed;

/**
 * Tells whether a Bluetooth headset is available for call audio.
 */
public interface HeadsetStateProvider {

    /**
     * True while a Bluetooth headset is connected, or connecting.
     */
    boolean isConnected();
}
