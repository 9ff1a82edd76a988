/*
 * Marker annotation kept only in source, with no target restriction.
 */
package unnamed

@Retention(value=AnnotationRetention.SOURCE)
annotation class SourceRetention
