/*
 * Member-less marker annotation; with no retention declared, Java keeps it in class files but not
 * at run time.
 */
package unnamed;

public @interface InternalApi {
}
