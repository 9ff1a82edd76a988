package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;

/**
 * Status listener of the store that hears when the list of store categories changed; a null list
 * means the categories could not be loaded.
 */
public interface CategoriesCallback {

    @WorkerThread
    void onCategoriesUpdate(@Nullable ArrayList<ActionData> packages);
}
