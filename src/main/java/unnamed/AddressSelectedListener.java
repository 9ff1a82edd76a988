package unnamed;

import androidx.annotation.NonNull;

/**
 * Told which entry the user picked from a list of suggestions.
 */
public interface AddressSelectedListener {

    void onAddressSelected(@NonNull String address);
}
