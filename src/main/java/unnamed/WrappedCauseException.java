/*
 * Exception that passes its cause straight to WrappingException and adds nothing else.
 */
package unnamed;

public final class WrappedCauseException extends WrappingException
{
    public WrappedCauseException( Throwable cause )
    {
        super( cause );
    }
}
