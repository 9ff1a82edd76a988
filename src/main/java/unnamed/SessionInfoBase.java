package unnamed;

public class SessionInfoBase extends GenericPdu
{
    public PduBody dataSource;

    public SessionInfoBase()
    {
        super();
    }

    /**
     * Reads header 133 as a long.
     */
    public final long getTimestamp()
    {
        return mPduHeaders.getLongInteger( 133 );
    }

    /**
     * Reads header 151 as a list of encoded strings.
     */
    public final EncodedStringValue[] getItems()
    {
        return mPduHeaders.getEncodedStringValues( 151 );
    }

    public SessionInfoBase(
        PduHeaders headers,
        PduBody payload
    )
    {
        super( headers );
        this.dataSource = payload;
    }
}
