package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker annotation that is discarded by the compiler and not stored in the class file.
 *
 * @see RetentionPolicy
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetainedMarker12 {}
