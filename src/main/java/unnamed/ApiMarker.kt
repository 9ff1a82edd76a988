/*
 * Marker annotation for constructors, classes and functions, kept in class files but not visible
 * at runtime.
 */
package unnamed

@MustBeDocumented
@Target(
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
)
@Retention(AnnotationRetention.BINARY)
annotation class ApiMarker
