/*
 * Callback receiving a non-null Intent result together with a boolean flag.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;

public interface IntentCallback {
    void onResult(@NonNull Intent intent, boolean flag);
}
