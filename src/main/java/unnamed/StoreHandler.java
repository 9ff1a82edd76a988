package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Store item list keyed by string id, with per-id flags for installed, selected and in-progress,
 * plus bulk add, remove and clear.
 */
public interface StoreHandler {
    void setInstalled(String id, boolean installed);

    void clear();

    boolean contains(String id);

    int indexOf(@NonNull String id);

    boolean isEmpty();

    void addAll(@NonNull ArrayList items);

    void setSelected(String id, boolean selected);

    void remove(String id);

    ArrayList getList();

    void setInProgress(String id, boolean inProgress);

    void update(@NonNull String id, @Nullable ActionData data, @Nullable String path, boolean notify);
}
