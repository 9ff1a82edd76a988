/*
 * Marks only type uses and, with SOURCE retention, never reaches bytecode or reflection.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class TypeUseSourceAnnotation
