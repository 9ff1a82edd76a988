package unnamed;

import android.util.ArrayMap;
import android.util.SparseArray;
import android.view.View;

/**
 * Saved states of StateHolder views, by view id and then by state id: views that share one view
 * id (items of a list) share one map.
 */
public final class StateHolderStore {
    public static final SparseArray<ArrayMap<String, View.BaseSavedState>> stateMaps = new SparseArray<>();

    private StateHolderStore() {
    }
}
