package unnamed;

import android.location.Location;

import androidx.annotation.Nullable;

/**
 * Hands the address resolved for the current location to the location share screen, on the UI
 * thread.
 */
public final class CurrentLocationAddressCallback implements AddressCallback {

    public final CurrentLocationFragment fragment;

    public final Location location;

    public CurrentLocationAddressCallback(CurrentLocationFragment fragment, Location location) {
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public void onAddressLoaded(@Nullable String address, @Nullable String locality, @Nullable String country) {
        fragment.runOnUiThread(() -> fragment.setCurrentLocation(location, address));
    }
}
