package unnamed;

import java.io.IOException;

/**
 * An IOException that can contain another throwable.
 */
public final class ChainedIOException extends IOException {

    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new {@code ChainedIOException} with the given detail message and
     * cause.
     *
     * @param message the detail message.
     * @param cause   the throwable that caused this exception.
     */
    public ChainedIOException(String message, Throwable cause) {
        super(message, cause);
    }

}
