package unnamed;

import androidx.annotation.UiThread;

/**
 * Listener notified when a range of items changed
 */
public interface ItemRangeListener {

    /**
     * Range changed event
     *
     * @param startIndex start index of the range
     * @param itemCount count of items in the range
     */
    @UiThread
    void onItemRangeChanged(int startIndex, int itemCount);
}
