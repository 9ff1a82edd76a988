package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Listener that signals list updated view update
 */
public interface ListUpdateListener {

    /**
     * To be invoked when a list is updated
     *
     * @param contextId      The contextId passed from the model.
     * @param updatedEntries The items to update the list.
     */
    void onItemsUpdated(int contextId, @NonNull ArrayList<Object> updatedEntries, boolean clearOnEmpty);
}
