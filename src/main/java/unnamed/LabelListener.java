package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * The store list of one catalog label, told of the items of that label (StoreController.labelListener).
 */
public interface LabelListener {
    /**
     * A further page of the label's items arrived.
     */
    void onItemsLoaded(String label, @NonNull ArrayList<Object> list);

    /**
     * The label's items were loaded anew; reset tells whether the list is replaced.
     */
    void onItemsUpdated(String label, @NonNull ArrayList<Object> list, boolean reset);
}
