/*
 * Type-use marker annotation, stored in binaries but hidden from reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.TYPE)
annotation class TypeUseAnnotation2
