/*
 * A PDU that adds a body to the header-backed GenericPdu and reads the date and recipient fields
 * from its headers by numeric field code.
 */
package unnamed;

public class SessionInfoBase extends GenericPdu
{
    public PduBody body;

    public SessionInfoBase()
    {
        super();
    }

    public final long getDate()
    {
        return headers.getLongInteger( 133 );
    }

    public final EncodedStringValue[] getTo()
    {
        return headers.getEncodedStringValues( 151 );
    }

    public SessionInfoBase(
        PduHeaders headers,
        PduBody payload
    )
    {
        // The payload is stored as given; the no-argument constructor leaves body null.
        super( headers );
        this.body = payload;
    }
}
