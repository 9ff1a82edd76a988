package unnamed;

public final class ReadOrigIndPdu extends GenericPdu {
    
    /**
     * Constructor, used when composing a M-Read-Orig.ind pdu.
     *
     * @throws InvalidHeaderException if error occurs.
     */
    public ReadOrigIndPdu() throws InvalidHeaderException {
        super();
        // message type of M-Read-Orig.ind
        this.setMessageType(136);
    }
    
    @Override
    public final EncodedStringValue getFrom() {
        // 137 is the MMS From header field.
        return headers.getEncodedStringValue(137);
    }
    
    @Override
    public final void setFrom(EncodedStringValue value) {
        headers.setEncodedStringValue(value, 137);
    }
    
    /**
     * Constructor with the headers only.
     *
     * @param headers Headers for this PDU.
     */
    public ReadOrigIndPdu(PduHeaders headers) {
        super(headers);
    }
}
