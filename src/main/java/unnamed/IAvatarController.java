package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Loads avatars for avatar requests: into the request's image view, or blocking, returning the
 * drawable.
 */
public interface IAvatarController {

    /**
     * Loads the avatar asynchronously into the request's image view or callback.
     */
    void loadAvatar(@NonNull AvatarRequest request);

    /**
     * Loads the avatar on the calling worker thread and returns it.
     */
    @WorkerThread
    @NonNull
    OverlayDrawable loadAvatarSync(@NonNull AvatarRequest request);
}
