package unnamed;

/**
 * M-Read-Rec.ind PDU (message type 135): tells the originator that its message was read.
 */
public class ReadRecIndPdu extends GenericPdu {
    /** Composes a read report: From, the read Message-ID, To and X-Mms-Read-Status read (128). */
    public ReadRecIndPdu(EncodedStringValue from, byte[] messageId, EncodedStringValue[] to) throws InvalidHeaderException {
        super();
        setMessageType(135);
        headers.setOctet(18, 141);
        setFrom(from);
        headers.setTextString(139, messageId);
        headers.setTo(to);
        headers.setOctet(128, 155);
    }

    public ReadRecIndPdu(PduHeaders headers) {
        super(headers);
    }
}
