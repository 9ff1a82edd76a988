/*
 * Empty marker annotation that exists only in source and is not available at run time.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetention6 {
}
