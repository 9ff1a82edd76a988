/*
 * Source-only annotation; it is dropped at compile time, unseen at runtime.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetainedMarker15 {}
