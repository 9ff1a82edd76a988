package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Denotes composite annotation combining several meta-annotations.
 */
@AnnotationTypeMarker2 @Retention(RetentionPolicy.RUNTIME) @Documented
public @interface MarkerAnnotation7 {
}
