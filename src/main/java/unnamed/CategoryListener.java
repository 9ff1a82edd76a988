package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;

/**
 * Listener of the store packages of a category, delivered on a worker thread; a null list means
 * the request failed.
 */
public interface CategoryListener {

    /**
     * The first page of the packages of a category and label.
     */
    @WorkerThread
    void onCategoryPackages(@NonNull String category, @Nullable String label, @Nullable ArrayList<ActionData> packages);

    /**
     * A further page of the packages of a category and label.
     */
    @WorkerThread
    void onMoreCategoryPackages(@NonNull String category, @Nullable String label, @Nullable ArrayList<ActionData> packages);
}
