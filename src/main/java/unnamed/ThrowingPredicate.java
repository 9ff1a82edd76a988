/*
 * A test on a non-null value that may throw checked exceptions.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ThrowingPredicate<T> {
    boolean test(@NonNull T context) throws Exception;
}
