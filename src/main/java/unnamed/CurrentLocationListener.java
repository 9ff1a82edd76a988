package unnamed;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

/**
 * Base current locator listener.
 *
 */
public interface CurrentLocationListener {

    /**
     * Interface to receive updates when the user location is available.
     *
     * @param location User location.
     */
    @UiThread
    void onLocationUpdated(@NonNull Location location);

    /**
     * Interface to receive updates if the user tacking was stopped.
     */
    @UiThread
    void onLocationStopped();

    /**
     * Interface to receive updates if the user location services are disabled.
     */
    @UiThread
    void onLocationServiceDisabled();

    /**
     * Interface to receive updates if the user location timeout occurred.
     */
    @UiThread
    void onLocationTimeout();

    /**
     * Interface to receive updates if the user location permission is denied.
     */
    @UiThread
    void onLocationPermissionDenied();
}
