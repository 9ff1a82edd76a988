/*
 * Abstract message base whose concrete subclasses each supply their own builder through
 * newBuilder.
 */
package unnamed;

public abstract class AbstractMessage implements ResultProvider, Cloneable, MessageContract {
    public abstract MessageBuilder newBuilder();
}
