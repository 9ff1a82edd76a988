/*
 * Member-less marker annotation with source retention, so it is neither kept in class files nor
 * visible at run time.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetainedMarker9 {
}
