package unnamed

/**
 * Marker annotation for type usages.
 */
@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class TypeUseMarker
