/*
 * Marker annotation with no members, kept at runtime so reflection can detect it.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker11 {
}
