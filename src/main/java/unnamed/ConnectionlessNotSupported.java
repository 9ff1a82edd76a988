/*
 * Client registry whose support check always throws UnsupportedOperationException, carrying the
 * fixed message set in the constructor.
 */
package unnamed;

public class ConnectionlessNotSupported extends ClientRegistry {
    public final String message;

    public ConnectionlessNotSupported() {
        message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
    }

    @Override
    public final boolean isSupported() {
        throw new UnsupportedOperationException(this.message);
    }
}
