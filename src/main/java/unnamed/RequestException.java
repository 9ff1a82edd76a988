/*
 * Checked exception that carries an integer error code together with its message.
 */
package unnamed;

public final class RequestException extends Exception {

    /**
     * The error code.
     */
    public final int errorCode;

    public RequestException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
