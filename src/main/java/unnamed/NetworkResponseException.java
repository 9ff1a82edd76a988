package unnamed;

/**
 * A checked exception that can carry an optional cause.
 */
public class NetworkResponseException extends Exception {

    public NetworkResponseException() {
    }

    public NetworkResponseException(Throwable cause) {
        super(cause);
    }

}
