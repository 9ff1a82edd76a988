/*
 * Declares a marker annotation that is kept only in source and dropped at compilation.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
annotation class SourceRetention2
