/*
 * Format error that is normally served as one shared, stackless instance, with a fresh instance
 * made only while ReaderException.isStackTrace is set.
 */
package unnamed;

public final class FormatException extends ReaderException {
    public static final FormatException INSTANCE;

    public FormatException() {
    }

    public FormatException(Throwable cause) {
        super(cause);
    }

    static {
        FormatException formatException = new FormatException();
        INSTANCE = formatException;
        // Clearing the trace stops the shared instance from carrying the stack of whichever thread
        // loaded the class.
        formatException.setStackTrace(ReaderException.NO_TRACE);
    }

    public static FormatException getInstance() {
        return ReaderException.isStackTrace ? new FormatException() : INSTANCE;
    }
}
