package unnamed;

import java.util.List;

/**
 * Callback for data being loaded or cleared.
 */
public interface DataCallback {

    /**
     * Called when the data is loaded.
     *
     * @param data List with the loaded data
     */
    void onDataLoaded(List data);

    /**
     * Called when the data is cleared.
     */
    void onDataCleared();
}
