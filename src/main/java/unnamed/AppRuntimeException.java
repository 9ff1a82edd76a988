package unnamed;

/**
 * Exception to indicate invalid conditions that must be raised at runtime.
 */
public final class AppRuntimeException extends RuntimeException
{
    /**
     * Unchecked, so callers need not declare it.
     */
    public AppRuntimeException(String message)
    {
        super(message);
    }
}
