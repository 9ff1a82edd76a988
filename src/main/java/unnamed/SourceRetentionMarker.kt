/*
 * Another member-less marker annotation retained only in source, not at runtime.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
public annotation class SourceRetentionMarker
