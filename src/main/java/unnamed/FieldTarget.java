/*
 * Package-private marker annotation for fields. It is kept at run time so it can be read by
 * reflection, and it carries the ApiMarker2 meta-annotation.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@ApiMarker2
@interface FieldTarget {
}
