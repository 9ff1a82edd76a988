/*
 * Declares a memberless annotation; lacking @Retention, it is not visible at runtime.
 */
package unnamed;

public @interface Marker4 {}
