/*
 * Marker annotation kept only in source and discarded by the compiler.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyMarker3 {
}
