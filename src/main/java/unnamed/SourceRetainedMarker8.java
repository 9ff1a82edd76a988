/*
 * Marker annotation with no members, kept in source only and dropped at compilation.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention( RetentionPolicy.SOURCE )
public @interface SourceRetainedMarker8 {
}
