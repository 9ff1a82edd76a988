package unnamed;

/**
 * M-Acknowledge.ind PDU (message type 133): confirms to the MMSC that the message of the given
 * X-Mms-Transaction-Id was retrieved.
 */
public class AcknowledgeInd extends GenericPdu {
    public AcknowledgeInd(byte[] transactionId) throws InvalidHeaderException {
        super();
        setMessageType(133);
        headers.setOctet(18, 141);
        headers.setTextString(152, transactionId);
    }
}
