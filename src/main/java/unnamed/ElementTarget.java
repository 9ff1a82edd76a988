package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Target the following elements of a Java source file:
 *
 * - Field
 * - Param
 * - Method
 *
 */
@AnnotationMarker
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface ElementTarget {}
