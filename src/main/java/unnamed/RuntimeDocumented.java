/*
 * Marker annotation kept at runtime for reflection and listed in generated Javadoc.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeDocumented {}
