/*
 * Memberless marker annotation, kept only in source and dropped by compilation.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyAnnotation18 {}
