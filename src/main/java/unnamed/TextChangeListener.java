/*
 * Callback that receives a key, its value and a boolean result.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface TextChangeListener {
   void onResult(@NonNull String key, @NonNull String value, boolean result);
}
