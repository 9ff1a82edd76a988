/*
 * Marker annotation kept only in source code and absent at runtime.
 */
package unnamed

import kotlin.annotation.AnnotationRetention

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class SourceRetainedAnnotation2
