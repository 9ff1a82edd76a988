/*
 * Supplies a non-null Kotlin coroutine context to callers.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;

public interface CoroutineContextProvider {
    @NonNull
    CoroutineContext getCoroutineContext();
}
