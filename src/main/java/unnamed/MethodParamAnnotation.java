/*
 * Marker annotation for methods, constructors and parameters; CLASS retention keeps it in class
 * files but hides it from reflection at run time.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.PARAMETER})
public @interface MethodParamAnnotation {
}
