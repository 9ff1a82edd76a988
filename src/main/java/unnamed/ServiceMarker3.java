/*
 * Documented marker annotation, retained at runtime so it can be read through reflection.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@MetaAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceMarker3 {

}
