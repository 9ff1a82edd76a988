/*
 * Marker annotation with no members, retained at runtime so reflection can read it, and listed in
 * generated docs.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@ServiceMarker2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TargetMarkerAnnotation
public @interface RetainedMarker2 {
}
