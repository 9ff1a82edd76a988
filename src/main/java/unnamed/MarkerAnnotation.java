package unnamed;

/**
 * An empty annotation with default retention and no elements.
 */
public @interface MarkerAnnotation {

}
