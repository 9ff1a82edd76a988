package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker annotation that is only retained in source.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CompileTimeOnly {}
