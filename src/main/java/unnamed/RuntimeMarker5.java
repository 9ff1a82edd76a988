/*
 * Marker annotation with no members, kept at runtime and included in Javadoc.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AnnotationMarker
@ServiceMarker2
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker5 {
}
