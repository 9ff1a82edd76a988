/*
 * Marker annotation with source retention, so it is absent from class files and at runtime.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface InternalApi3 {
}
