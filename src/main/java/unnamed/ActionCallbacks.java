/*
 * Callbacks for an action's start, stop and its result.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ActionCallbacks {
    
    void onStart();
    
    void onStop();
    
    void onResult(@NonNull BackupSourceSearchCallback callback2);
}
