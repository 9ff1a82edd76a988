/*
 * Holds two shared static instances, created once on class initialization.
 */
package unnamed;

public final class EmptyIterator {

    public static final PrimaryInstance primary = new PrimaryInstance();
    public static final EmptyIterable secondary = new EmptyIterable();
}
