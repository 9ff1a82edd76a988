/*
 * Keeps one shared instance whose stack trace is emptied at class load.
 */
package unnamed;

public final class CachedException extends StacklessException
{
    public static final CachedException INSTANCE = new CachedException();
    static {
        INSTANCE.setStackTrace(StacklessException.EMPTY_STACK_TRACE);
    }
}
