/*
 * Empty marker annotation retained only in source, so it is not recorded in class files and cannot
 * be seen at run time.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetainedMarker13
{
}
