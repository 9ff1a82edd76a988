/*
 * Runtime-visible annotation for method parameters, carrying a required value string and an
 * encoded flag that defaults to false.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface EncodedParam {
    boolean encoded() default false;

    String value();
}
