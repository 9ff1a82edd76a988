package unnamed;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

/**
 * Receives the outcome of a one-shot current location request.
 */
public interface DialogResultListener {

    /**
     * The location permission is missing and must be requested first.
     */
    @UiThread
    void onPermissionRequired();

    @UiThread
    void onLocationFound(@NonNull Location location);

    /**
     * The location services of the device are switched off.
     */
    @UiThread
    void onLocationDisabled();

    /**
     * The request was dropped before a result arrived.
     */
    @UiThread
    void onDismissed();

    @UiThread
    void onLocationError();
}
