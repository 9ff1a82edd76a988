/*
 * Callback told, on the UI thread, which raw resource was selected.
 */
package unnamed;

import androidx.annotation.RawRes;
import androidx.annotation.UiThread;

public interface MediaResourceListener {

    @UiThread
    void onRawResourceSelected(@RawRes int rawRes);
}
