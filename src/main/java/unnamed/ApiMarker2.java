/*
 * Marker annotation for types and methods; it is recorded in class files and javadoc but cannot be
 * read by reflection at runtime.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
@ApiMarker2
public @interface ApiMarker2 {
}
