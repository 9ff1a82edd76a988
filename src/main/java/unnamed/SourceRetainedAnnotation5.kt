/*
 * Marker annotation that is kept only in source and discarded at compilation.
 */
package unnamed

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class SourceRetainedAnnotation5 {
}
