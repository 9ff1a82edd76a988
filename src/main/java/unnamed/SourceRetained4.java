package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A source-retained marker annotation.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetained4 {}
