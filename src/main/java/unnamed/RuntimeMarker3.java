package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Documented marker annotation retained at runtime.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker3 {

}
