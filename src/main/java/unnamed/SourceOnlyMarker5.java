/*
 * A marker annotation with no members and SOURCE retention, so it never reaches class files or
 * runtime.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyMarker5 {}
