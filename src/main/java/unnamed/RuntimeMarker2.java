/*
 * Documented marker annotation, kept at runtime and itself tagged with AnnotationMarker.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AnnotationMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker2 {
}
