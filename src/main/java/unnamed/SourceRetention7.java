/*
 * Declares a marker annotation retained only in source code, not at runtime.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetention7 {}
