package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an annotation type or member as part of the service library's API, kept for the SDK.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ServiceMarker2 {
}
