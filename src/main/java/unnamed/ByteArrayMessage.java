package unnamed;

/**
 * PDU of message type 131.
 */
public final class ByteArrayMessage extends BasePdu {
    /**
     * Composes a new PDU from the given header values.
     */
    public ByteArrayMessage(int status, byte[] transactionId) throws InvalidPduHeaderException {
        super();
        setMessageType(131);
        // Header values are written in a fixed order after the message type.
        headers.setOctet(18, 141);
        headers.setTextString(152, transactionId);
        // Argument order is reversed here compared with the call above.
        headers.setOctet(status, 149);
    }

    /**
     * Constructor with given headers.
     *
     * @param headers Headers for this PDU.
     */
    public ByteArrayMessage(PduHeaderSet headers) {
        super(headers);
    }

}
