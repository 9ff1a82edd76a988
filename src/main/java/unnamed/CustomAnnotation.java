package unnamed;

/**
 * Marker annotation with no members.
 */
public @interface CustomAnnotation {
}
