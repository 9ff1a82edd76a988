/*
 * Subclass of ApplicationException whose only constructor passes the message straight to the
 * parent.
 */
package unnamed;

public final class InvalidHeaderException extends ApplicationException {

    private static final long serialVersionUID = -2053384496042052262L;

    public InvalidHeaderException(String msg) {
        super(msg);
    }
}
