/*
 * Marker annotation with source retention, so it is not visible at run time.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetainedMarker7
{
}
