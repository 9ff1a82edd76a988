package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a ContentApi call whose bodies go through the second converter factory of
 * AnnotationSwitchingConverterFactory. Kept at runtime so reflection can detect it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Marker3 {
}
