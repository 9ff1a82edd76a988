/*
 * Documented annotation with no members, kept at runtime and itself marked with
 * EnrichedCallMarker.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@EnrichedCallMarker
public @interface EnrichedCallAnnotation {
}
