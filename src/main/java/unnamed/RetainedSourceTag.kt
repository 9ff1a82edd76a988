/*
 * Source-only marker annotation, absent from class files and at runtime.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
annotation class RetainedSourceTag
