/*
 * Unchecked IllegalStateException subtype carrying only a message string.
 */
package unnamed;

public final class ProtocolViolationException extends IllegalStateException {


    private static final long serialVersionUID = 1644750035281290266L;

    public ProtocolViolationException(String message) {
        super(message);
    }
}
