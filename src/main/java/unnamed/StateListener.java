package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public interface StateListener {
    /**
     * Called on the UI thread with the item and its new state.
     */
    @UiThread
    void onStateChanged(@NonNull ChatListItem2 listItem, boolean newState);
}
