/*
 * Member-less marker annotation kept only at source level and absent at runtime.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
annotation class SourceRetentionAnnotation
