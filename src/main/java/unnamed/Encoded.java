/*
 * Documented annotation for method parameters, kept at runtime, with one flag, encoded, that
 * defaults to false.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Encoded {
  boolean encoded() default false;
}
