package unnamed

/**
 * Type-use marker annotation that is only kept in source.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class SourceRetained
