/*
 * Marker annotation with SOURCE retention, so it never reaches class files or runtime reflection.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
annotation class SourceOnlyAnnotation2
