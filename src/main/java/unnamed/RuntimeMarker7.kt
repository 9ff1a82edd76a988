package unnamed

// Marker annotation kept at runtime.
@Retention(AnnotationRetention.RUNTIME)
annotation class RuntimeMarker7
