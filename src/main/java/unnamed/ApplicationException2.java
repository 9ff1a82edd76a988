package unnamed;

/**
 * Checked exception carrying only a message.
 */
public final class ApplicationException2 extends Exception {

    public ApplicationException2(String message) {
        super(message);
    }
}
