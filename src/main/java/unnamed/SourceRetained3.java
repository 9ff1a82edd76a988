/*
 * Memberless annotation that the compiler discards, keeping it only in source.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetained3 {
}
