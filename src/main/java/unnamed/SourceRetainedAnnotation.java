/*
 * Memberless marker annotation kept only in source, absent from class files.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetainedAnnotation {
}
