package unnamed;

/**
 * Header wrapper storing the current item under key 137 and count under key 140 in a session
 * context.
 */
public class GenericPdu
{
    public SessionContext delegate;

    public GenericPdu()
    {
        // Default context created with zero.
        delegate = new SessionContext(0);
    }

    public GenericPdu(SessionContext pdu)
    {
        delegate = pdu;
    }

    public SessionItem getCurrent()
    {
        return delegate.getItem(137);
    }

    public final int getCount()
    {
        return delegate.getIntValue(140);
    }

    public void setCurrent(SessionItem value)
    {
        delegate.setItem(value, 137);
    }

    /**
     * Setting the count may be rejected with an invalid header exception.
     */
    public final void setCount(int value) throws InvalidHeaderException
    {
        delegate.setIntValue(value, 140);
    }
}
