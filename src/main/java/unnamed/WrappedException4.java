package unnamed;

/**
 * A checked exception that can carry an optional cause.
 */
public class WrappedException4 extends Exception {

    public WrappedException4() {
    }

    public WrappedException4(Throwable cause) {
        super(cause);
    }

}
