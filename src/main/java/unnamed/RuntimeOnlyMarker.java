/*
 * Annotation with no members that is kept at run time, so reflection can read it, and that appears
 * in Javadoc.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@EnrichedCallAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TargetMarkerAnnotation
public @interface RuntimeOnlyMarker {

}
