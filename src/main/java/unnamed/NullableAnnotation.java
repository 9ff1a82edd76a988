package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The presence of this annotation on a parameter, method, or field informs tools and developers
 * that null is an acceptable value.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface NullableAnnotation{}
