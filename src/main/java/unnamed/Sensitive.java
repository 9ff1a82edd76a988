package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks sensitive data.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Sensitive {

}
