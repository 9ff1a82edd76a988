/*
 * Marker annotation kept only in source code and dropped at compilation.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
annotation class SourceOnlyAnnotation5
