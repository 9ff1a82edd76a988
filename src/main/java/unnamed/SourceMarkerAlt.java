/*
 * Marker annotation with source retention, so it never reaches class files or reflection.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceMarkerAlt {
}
