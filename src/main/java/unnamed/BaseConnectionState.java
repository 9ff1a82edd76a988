/*
 * Abstract step bound to a ConnectionState owner; each subclass supplies execute().
 */
package unnamed;

public abstract class BaseConnectionState {

    public final ConnectionState owner;

    public BaseConnectionState(ConnectionState owner) {
        this.owner = owner;
    }

    public abstract void execute();
}
