package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept only in source; gone after compilation.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetainedMarker {

}
