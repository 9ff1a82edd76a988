package unnamed;

/**
 * Told when the capabilities polling state changes; read the new state from
 * CapabilitiesManager.getPollingState().
 */
public interface PollingCallback {
    void onPollingStateChanged();
}
