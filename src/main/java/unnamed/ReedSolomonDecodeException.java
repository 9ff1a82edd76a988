package unnamed;

/**
 * Checked exception carrying only a message.
 */
public final class ReedSolomonDecodeException extends Exception {

    public ReedSolomonDecodeException(String message) {
        super(message);
    }
}
