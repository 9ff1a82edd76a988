/*
 * Declares a marker annotation that is kept only in source code.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
annotation class SourceOnlyAnnotation15
