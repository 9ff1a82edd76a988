package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker annotation that is kept in source code only.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyAnnotation4 {
}
