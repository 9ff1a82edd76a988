package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Told when a store package changes (a new version, or an install that went through), with the
 * package's id, version and store data.
 */
public interface PackageUpdateListener {

    @WorkerThread
    void onPackageUpdated(String packageId, String version, @NonNull ActionData storePackage);
}
