/*
 * Declares a documented annotation kept at runtime, itself carrying two further annotations.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@RuntimeMarker2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TargetMarkerAnnotation
public @interface ApiMarker5
{
    
}
