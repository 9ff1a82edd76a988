/*
 * Contract for a cancellable request, plus a callback reporting a failed load, a cleared load, or
 * a ready resource with its key, fetcher and origin.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface CancellableRequest {
    void cancel();

    boolean isCancelled();

    interface FetchCallback {
        void onLoadFailed(TransformationKey key, Exception e, ResourceFetcher<?> dataFetcher, ResourceOrigin dataSource);

        void onLoadCleared();

        void onResourceReady(TransformationKey key, @Nullable Object resource, ResourceFetcher<?> dataFetcher, ResourceOrigin dataSource, TransformationKey signature);
    }
}
