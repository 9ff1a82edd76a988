/*
 * Marks APIs whose use without opting in draws a compiler warning.
 */
package unnamed

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class WarningOptIn
