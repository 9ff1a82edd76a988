package unnamed;

/**
 * An IllegalStateException that only carries a message.
 */
public final class InvalidStateException2 extends IllegalStateException {


    private static final long serialVersionUID = 1644750035281290266L;

    public InvalidStateException2(String message) {
        super(message);
    }
}
