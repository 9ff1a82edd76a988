/*
 * Callback with three outcomes: a result code with an intent, completion, or cancellation.
 */
package unnamed;

import android.content.Intent;

public interface QuickShareResultCallback {

    void onResult(int result, Intent intent);

    void onComplete();

    void onCancel();
}
