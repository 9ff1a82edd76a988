package unnamed;

import androidx.annotation.Nullable;

/**
 * Receives the address resolved for a location. Without a known address, address holds the
 * formatted coordinates, or everything is null when nothing could be resolved.
 */
public interface AddressCallback {
    void onAddressLoaded(@Nullable String address, @Nullable String locality, @Nullable String country);
}
