/*
 * Empty annotation type; lacking @Retention, it is kept in class files only.
 */
package unnamed;

public @interface TypedMarker {
}
