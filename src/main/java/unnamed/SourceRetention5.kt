/*
 * Marker annotation that exists only in source and has no members.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE) annotation class SourceRetention5
