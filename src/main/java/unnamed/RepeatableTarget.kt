/*
 * Marker annotation, repeatable, kept only in source, for classes and properties.
 */
package unnamed

@Repeatable
@Retention(value=AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class RepeatableTarget
