/*
 * Marker annotation for classes, kept at runtime and tagged MetaMarker.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
@MetaMarker
annotation class MarkerAnnotation3
