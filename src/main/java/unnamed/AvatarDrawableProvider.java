/*
 * Contract for loading a non-null avatar overlay drawable on a worker thread, plus a separate
 * prepare call taking the same request.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface AvatarDrawableProvider {

    @WorkerThread
    @NonNull
    OverlayDrawable load(@NonNull final AvatarRequest request);

    void prepare(@NonNull final AvatarRequest request);
}
