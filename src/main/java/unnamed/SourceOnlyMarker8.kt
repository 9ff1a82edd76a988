/*
 * Declares a marker annotation with SOURCE retention, so it is dropped at compilation.
 */
package unnamed

@Retention(value = AnnotationRetention.SOURCE)
internal annotation class SourceOnlyMarker8
