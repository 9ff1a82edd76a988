/*
 * Documented marker annotation with no members, kept at runtime for reflection and itself carrying
 * `MetaMarker` and `ServiceMarker2`.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention( RetentionPolicy.RUNTIME )
@MetaMarker
@ServiceMarker2
public @interface FeatureMarker
{
}
