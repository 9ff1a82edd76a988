package unnamed;

/**
 * M-Retrieve.conf PDU (message type 132): a message retrieved from the MMSC, with its headers
 * and multipart body.
 */
public class RetrieveConfPdu extends SessionInfoBase {
    public RetrieveConfPdu(PduHeaders headers, PduBody body) {
        super(headers, body);
    }

    /** Message-ID (139). */
    public byte[] getMessageId() {
        return headers.getTextString(139);
    }
}
