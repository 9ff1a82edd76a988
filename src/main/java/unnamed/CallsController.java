package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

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

    /**
     * The current calls, kept from the engine's call events; the first one is the current call.
     */
    @NonNull
    List<Call2> getCalls();
}
