/*
 * Marker annotation with source retention, so it is not available at run time.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PassthroughMarker {
}
