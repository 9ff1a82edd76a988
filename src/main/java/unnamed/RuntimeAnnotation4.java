package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime-retained marker annotation.
 */
@QualifierMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@MetaMarker
public @interface RuntimeAnnotation4 {
}
