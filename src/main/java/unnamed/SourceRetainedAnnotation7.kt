/*
 * Marker annotation that the compiler drops; it exists only in source.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
annotation class SourceRetainedAnnotation7
