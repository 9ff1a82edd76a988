/*
 * Marker annotation, itself tagged ApiMarker, for parameters, methods and fields.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
@ApiMarker
public @interface ParamFieldMethodMarker {
}
