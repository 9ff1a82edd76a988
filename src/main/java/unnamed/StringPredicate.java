/*
 * Single-method test that says whether a non-null string matches.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface StringPredicate<P> {
    boolean matches(@NonNull String value);
}
