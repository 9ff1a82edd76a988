/*
 * Checked exception whose message-taking constructors check, after calling super, that the message
 * is not empty; the no-argument constructor skips that check and leaves the message null.
 */
package unnamed;

import androidx.annotation.NonNull;

public class NonEmptyMessageException extends Exception
{
    public NonEmptyMessageException(@NonNull String message)
    {
        super(message);
        ArgumentChecks.checkNotEmpty(message, "Detail message must not be empty");
    }

    public NonEmptyMessageException(@NonNull String message, @NonNull Throwable cause)
    {
        super(message, cause);
        ArgumentChecks.checkNotEmpty(message, "Detail message must not be empty");
    }

    public NonEmptyMessageException()
    {
    }
}
