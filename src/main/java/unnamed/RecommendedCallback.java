package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;

/**
 * Status listener of the store that hears when the packages recommended next to a package arrive;
 * a null list means they could not be loaded.
 */
public interface RecommendedCallback {

    /**
     * The first page of recommended packages arrived
     *
     * @param packageId the package the recommendations are for
     * @param packages the recommended packages, null on failure
     */
    @WorkerThread
    void onRecommendedPackagesAdded(@Nullable String packageId, @Nullable ArrayList<ActionData> packages);

    /**
     * A further page of recommended packages arrived
     *
     * @param packageId the package the recommendations are for
     * @param packages the recommended packages, null on failure
     */
    @WorkerThread
    void onRecommendedPackagesUpdated(@Nullable String packageId, @Nullable ArrayList<ActionData> packages);
}
