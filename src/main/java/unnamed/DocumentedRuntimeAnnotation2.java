/*
 * Element-free marker annotation kept at run time and included in documentation.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DocumentedRuntimeAnnotation2 {
}
