package unnamed

/**
 * Marker annotation that is kept only in the source.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SourceOnlyAnnotation8
