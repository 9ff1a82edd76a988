package unnamed

/**
 * Marks a screen fragment whose visits are tracked.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackedScreen
