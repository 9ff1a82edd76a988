package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Retained in source only, so it is absent from class files and invisible to reflection.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyAnnotation {
}
