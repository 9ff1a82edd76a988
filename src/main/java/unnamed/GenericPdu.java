package unnamed;

/**
 * An MMS PDU: its headers, with the sender under key 137 (From) and the message type under key
 * 140 (X-Mms-Message-Type).
 */
public class GenericPdu
{
    public PduHeaders headers;

    public GenericPdu()
    {
        headers = new PduHeaders();
    }

    public GenericPdu(PduHeaders pdu)
    {
        headers = pdu;
    }

    public EncodedStringValue getFrom()
    {
        return headers.getEncodedStringValue(137);
    }

    public final int getMessageType()
    {
        return headers.getOctet(140);
    }

    public void setFrom(EncodedStringValue value)
    {
        headers.setEncodedStringValue(value, 137);
    }

    /**
     * Setting the message type may be rejected with an invalid header exception.
     */
    public final void setMessageType(int value) throws InvalidHeaderException
    {
        headers.setOctet(value, 140);
    }

    /** X-Mms-Content-Location (131), null when absent. */
    public EncodedStringValue getContentLocation()
    {
        byte[] location = headers.getTextString(131);
        return location == null ? null : new EncodedStringValue(3, location);
    }

    public void setContentLocation(EncodedStringValue value)
    {
        headers.setTextString(131, value.getTextString());
    }

    /** Subject (150). */
    public void setSubject(EncodedStringValue value)
    {
        headers.setEncodedStringValue(value, 150);
    }
}
