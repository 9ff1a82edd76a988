/*
 * Marker annotation with no members, kept so it can be read by reflection at runtime.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
annotation class RuntimeMarker
