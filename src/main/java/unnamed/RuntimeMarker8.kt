/*
 * A marker annotation kept at runtime, so reflection can find it on the elements it annotates.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
internal annotation class RuntimeMarker8
