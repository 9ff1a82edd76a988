package unnamed;

/**
 * M-NotifyResp.ind PDU (message type 131): answers an M-Notification.ind of the given
 * X-Mms-Transaction-Id with an X-Mms-Status (149), such as retrieved (129) or deferred (131).
 */
public class NotifyRespInd extends GenericPdu {
    public NotifyRespInd(byte[] transactionId, int status) throws InvalidHeaderException {
        super();
        setMessageType(131);
        headers.setOctet(18, 141);
        headers.setTextString(152, transactionId);
        headers.setOctet(status, 149);
    }
}
