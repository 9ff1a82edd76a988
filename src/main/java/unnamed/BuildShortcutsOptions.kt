package unnamed

/**
 * Option bits of a shortcuts build request; requests made while a build runs are or-ed together.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class BuildShortcutsOptions
