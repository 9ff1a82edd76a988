/*
 * Per-thread boolean flag: each thread starts with Boolean.FALSE until it sets its own value.
 */
package unnamed;

public final class BooleanThreadLocal extends java.lang.ThreadLocal
{
    @Override
    public final Object initialValue()
    {
        return Boolean.FALSE;
    }
}
