/*
 * Annotation with source retention, so it is discarded when compiling.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
annotation class SourceRetainedOnly
