/*
 * A ReadableMessage that is Cloneable and produces its own copy through duplicate().
 */
package unnamed;

public interface Duplicable extends ReadableMessage, Cloneable {
    Duplicable duplicate();
}
