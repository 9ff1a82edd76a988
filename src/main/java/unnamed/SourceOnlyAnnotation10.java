/*
 * Marker annotation with SOURCE retention, so reflection never sees it.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyAnnotation10 {
}
