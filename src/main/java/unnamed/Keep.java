/*
 * Marker annotation with no elements. Without @Retention, it is kept in class files only.
 */
package unnamed;

public @interface Keep { }
