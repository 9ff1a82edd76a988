/*
 * Annotation type with no elements, carrying the MetaMarker meta-annotation.
 */
package unnamed;

@MetaMarker
public @interface ComponentMarker {
}
