package unnamed;

import androidx.annotation.NonNull;

/**
 * Places the calls that the app starts.
 *
 * @see com.lanretix.android.cmail.calls.CallsManager#getInstance()
 */
public interface CallsController {
    /**
     * Starts the call of the params; 0 when it started.
     */
    int dial(@NonNull StartCallParams params);
}
