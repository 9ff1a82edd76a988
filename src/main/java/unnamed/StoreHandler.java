package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Handles the store packages of the catalog types it accepts (handlesFeature): their metadata, the
 * downloaded thumbnails, resources and full data, and the user's own catalog.
 */
public interface StoreHandler {
    void handlePackageResourcesData(String id, boolean success);

    void onConfigurationLoaded();

    boolean handlesFeature(String feature);

    int shouldDownloadPackage(@NonNull String id);

    boolean isCacheLoaded();

    void handleMyCatalogResult(@NonNull ArrayList<ActionData> items);

    void handlePackageFullData(String id, boolean success);

    void onDownloadStart(@NonNull String id);

    ArrayList<ActionData> getMyCatalogPendingInstallPackages();

    /**
     * Packages of this handler's kind that are installed (their metadata is refreshed on store start).
     */
    @NonNull
    ArrayList<ActionData> getInstalledPackages();

    void handlePackageThumbnails(String id, boolean success);

    void handlePackageMetadata(@NonNull String id, @Nullable ActionData data, @Nullable String path, boolean notify);
}
