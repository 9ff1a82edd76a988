/*
 * Marks type uses; SOURCE retention keeps it out of compiled class files.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class TypeUseMarker4
