/*
 * Callback that receives each changed value, declared non-null.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ValueObserver<T> {
    void onChanged(@NonNull T t);
}
