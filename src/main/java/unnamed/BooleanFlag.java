/*
 * Wraps one volatile boolean so a write on one thread is visible to reads on others.
 */
package unnamed;

public final class BooleanFlag {
    public volatile boolean flag;
}
