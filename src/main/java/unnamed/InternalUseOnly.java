/*
 * Annotation type with no elements, itself marked with TypeFieldMethodMarker.
 */
package unnamed;

@TypeFieldMethodMarker
public @interface InternalUseOnly {}
