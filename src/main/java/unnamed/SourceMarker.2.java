package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Retained only in source and discarded at compile time.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SourceMarker {
}
