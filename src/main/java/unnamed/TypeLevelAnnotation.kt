/*
 * Marker annotation for classes, stored in compiled output but not visible to reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class TypeLevelAnnotation
