/*
 * Receives a boolean state change and is annotated to run on the UI thread.
 */
package unnamed;

import androidx.annotation.UiThread;

public interface StateChangeCallback {
    @UiThread
    public void onStateChanged(boolean state);
}
