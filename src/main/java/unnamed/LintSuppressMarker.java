/*
 * Marker annotation for types and local variables; source retention means the compiler discards it
 * and nothing reads it at run time.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE, ElementType.LOCAL_VARIABLE})
public @interface LintSuppressMarker {
}
