/*
 * Marker annotation with no members; lacking @Retention, it uses the default CLASS retention.
 */
package unnamed;

public @interface InternalApi2 {}
