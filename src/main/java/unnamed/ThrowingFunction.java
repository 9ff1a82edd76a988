/*
 * Single-method function that may throw any exception while mapping a non-null input.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ThrowingFunction<T, R> {
    R apply(@NonNull T obj) throws Exception;
}
