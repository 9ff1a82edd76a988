/*
 * Marker annotation kept only in source; the compiler discards it.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetained5 {}
