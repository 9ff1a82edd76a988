/*
 * A marker annotation with no members, kept in source only, so it is absent from class files and
 * at runtime.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetainedMarker3 {
}
