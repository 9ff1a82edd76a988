package unnamed;

import androidx.annotation.NonNull;

/**
 * Answer to a sticker package lookup: the package is known (in the cache, or its metadata came
 * from the store) or it is not available.
 */
public interface PackAvailabilityListener {

    void onPackageAvailable(@NonNull String packageId);

    void onPackageNotAvailable();
}
