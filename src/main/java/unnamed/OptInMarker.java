/*
 * A documented marker annotation for methods and types, retained at run time; it has no elements,
 * so only its presence can be read, including by reflection.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public  @interface OptInMarker {
}
