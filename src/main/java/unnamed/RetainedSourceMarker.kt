/*
 * Marker annotation kept only in source, gone after compilation.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
annotation class RetainedSourceMarker
