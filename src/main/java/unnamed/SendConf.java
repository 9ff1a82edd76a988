package unnamed;

/**
 * M-Send.conf PDU (message type 129): the MMSC's answer to an M-Send.req (X-Mms-Response-Status
 * 146, X-Mms-Response-Text 147, Message-ID 139).
 */
public class SendConf extends GenericPdu {
    public SendConf(PduHeaders headers) {
        super(headers);
    }
}
