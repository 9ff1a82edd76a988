/*
 * Class marker annotation kept in compiled output but hidden from runtime reflection.
 */
package unnamed

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
public annotation class BinaryRetainedMarker
