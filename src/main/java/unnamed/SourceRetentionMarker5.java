/*
 * Annotation with no members, kept only at source level and absent at runtime.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetentionMarker5 {
}
