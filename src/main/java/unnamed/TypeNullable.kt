package unnamed

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.TYPE

/**
 * Source-only marker annotation for type usages.
 */
@Target(TYPE)
@Retention(SOURCE)
annotation class TypeNullable
