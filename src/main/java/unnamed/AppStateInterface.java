package unnamed;

import androidx.annotation.NonNull;

/**
 * Whether the app is in the foreground, and who hears when that changes.
 */
public interface AppStateInterface {

    boolean isForeground();

    boolean isOnBackground();

    /**
     * The listener hears each move to the foreground and to the background.
     */
    void addListener(@NonNull ActivityLifecycleListener listener);
}
