/*
 * A marker annotation with source retention, absent from class files.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE) annotation class RobolectricTestFile
