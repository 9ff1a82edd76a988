package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Runtime-retained marker annotation.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@MetaMarker
public @interface RuntimeAnnotation4 {
}
