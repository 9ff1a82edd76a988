package unnamed;

/**
 * Told by GPSStatusChangedReceiver when the location provider is switched on or off.
 */
public interface GpsStateListener {

    void onGpsEnabled();

    void onGpsDisabled();
}
