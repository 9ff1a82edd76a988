package unnamed;

/**
 * The type Application exception.
 */
public class ApplicationException extends Exception
{
    /**
     * Fixed serial id so serialized forms stay compatible while fields are unchanged.
     */
    private static final long serialVersionUID = -7323249827281485390L;

    /**
     * Constructs a new empty exception.
     */
    public ApplicationException()
    {
        // Message and cause stay null.
        super();
    }

    /**
     * Constructs a new exception with the specified message.
     *
     * @param message the exception message
     */
    public ApplicationException(final String message)
    {
        super(message);
    }

    /**
     * Constructs a new exception with the specified message and cause
     * @param message The message of the exception
     * @param cause The cause
     */
    public ApplicationException(final String message, final Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructs a new exception
     * @param cause The cause
     */
    public ApplicationException(final Throwable cause)
    {
        // The message is taken from the cause, as Exception does.
        super(cause);
    }
}
