/*
 * Callbacks run on the UI thread when one item changes or when the whole list is replaced.
 */
package unnamed;

import androidx.annotation.UiThread;

import java.util.concurrent.CopyOnWriteArrayList;

public interface ChangeListener {
    @UiThread
    void onItemChanged(TechInfo item, OverlayCallbacks extra);

    @UiThread
    void onListChanged(CopyOnWriteArrayList items);
}
