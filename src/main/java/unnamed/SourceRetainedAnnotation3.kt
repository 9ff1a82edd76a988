/*
 * Declares a marker annotation kept only in source code.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
annotation class SourceRetainedAnnotation3
