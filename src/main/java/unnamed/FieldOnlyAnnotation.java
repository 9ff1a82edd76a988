/*
 * Marker annotation for fields only; kept in class files but not visible through reflection at run
 * time.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface FieldOnlyAnnotation {
}
