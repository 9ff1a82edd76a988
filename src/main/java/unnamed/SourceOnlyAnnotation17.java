/*
 * Annotation with no members, kept only in source and discarded by the compiler.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyAnnotation17 { }
