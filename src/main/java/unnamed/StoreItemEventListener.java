package unnamed;

import androidx.annotation.NonNull;

/**
 * A store list that shows a changed store item (install state, progress, error); the controller
 * calls it on a worker thread, the list moves it to the UI thread itself.
 */
public interface StoreItemEventListener {
    void handleEvent(@NonNull ChatMessage2 item);
}
