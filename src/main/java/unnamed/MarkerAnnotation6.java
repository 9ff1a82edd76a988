/*
 * Memberless annotation type, meta-annotated with MetaAnnotation, and kept in class files by
 * default.
 */
package unnamed;

@MetaAnnotation
public @interface MarkerAnnotation6 {
}
