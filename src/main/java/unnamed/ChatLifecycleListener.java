/*
 * Callbacks for a contextual action mode: clicks on its menu items and its destruction.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;

public interface ChatLifecycleListener {
    boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item);

    void onDestroyActionMode(@NonNull ActionMode mode);
}
