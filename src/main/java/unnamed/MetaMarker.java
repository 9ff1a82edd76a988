package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks an annotation type as one of the project's marker annotations; it declares no elements.
 */
@Target(ElementType.ANNOTATION_TYPE)
public @interface MetaMarker {
}
