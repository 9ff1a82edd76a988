package unnamed

/**
 * Retained only in source, so it does not appear in compiled class files.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SourceOnlyAnnotation11
