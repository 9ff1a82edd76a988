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
    void onCurrentLocationUpdated(@NonNull Location location);

    /**
     * Interface to receive updates if no location provider is enabled.
     */
    @UiThread
    void onNoLocationProvider();

    /**
     * Interface to receive updates if the user location could not be acquired in time.
     */
    @UiThread
    void onAcquireLocationFailed();

    /**
     * Interface to receive updates if the location is known but its accuracy may still improve.
     */
    @UiThread
    void onImproveLocationAccuracy();

    /**
     * Interface to receive updates if the user location permission is missing.
     */
    @UiThread
    void onPermissionRequired();
}
