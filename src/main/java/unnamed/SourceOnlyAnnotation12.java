package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker annotation kept only in source and dropped at compile time.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyAnnotation12 {

}
