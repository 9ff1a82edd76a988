package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime-retained qualifier, readable by reflection-based injection.
 */
@QualifierMarker
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Internal {}
