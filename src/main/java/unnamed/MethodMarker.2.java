package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marker with no members; it can only be placed on constructors and methods.
 */
@Documented
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
public @interface MethodMarker {}
