package unnamed;

import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base runnable holding a list of listeners.
 */
public abstract class BaseContactPhotoTask implements Runnable {

    /**
     * Registered listeners.
     */
    public final CopyOnWriteArrayList<ContactPhotosLoadedCallback> listeners = new CopyOnWriteArrayList<>();

    /**
     * Constructor of the {@link BaseContactPhotoTask} class.
     *
     * @param listener First listener to add.
     */
    public BaseContactPhotoTask(@Nullable final ContactPhotosLoadedCallback listener) {
        // A null listener is stored as a null entry, because the list accepts null.
        listeners.add(listener);
    }
}
