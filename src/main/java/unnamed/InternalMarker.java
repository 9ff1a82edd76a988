/*
 * Marker annotation with no members, kept only in source and not at runtime.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface InternalMarker {}
