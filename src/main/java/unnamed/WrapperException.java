/*
 * Exception that only passes its cause on to WrappedException2.
 */
package unnamed;

public final class WrapperException extends WrappedException2 {

    public WrapperException(Throwable cause)
    {
        super(cause);
    }
}
