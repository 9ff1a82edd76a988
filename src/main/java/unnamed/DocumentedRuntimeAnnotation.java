/*
 * Marker annotation with no members, kept at runtime and listed in generated Javadoc.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AnnotationMarker
@TypeAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DocumentedRuntimeAnnotation {
}
