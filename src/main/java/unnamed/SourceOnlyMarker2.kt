/*
 * Declares a marker annotation that is kept only in source and not stored in class files.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
annotation class SourceOnlyMarker2
