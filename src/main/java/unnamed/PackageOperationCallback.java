package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Receives the end of a store package operation (metadata, thumbnails, resources or full
 * package, as told by the request's package request type).
 */
public interface PackageOperationCallback {

    void onPackageOperationFailed(@NonNull ConnectionParams request);

    void onPackageOperationSuccess(@NonNull ConnectionParams request, @Nullable ActionData pkg, @Nullable String details);
}
