/*
 * Documented, memberless marker for types, fields, methods and constructors, with the default
 * class-file retention.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})

public @interface TypeFieldMethodMarker {
}
