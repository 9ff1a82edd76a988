package unnamed;

/**
 * M-Send.req PDU (message type 128): headers and a multipart body, sent to the MMSC.
 */
public class MultipartPdu extends SessionInfoBase {
    public MultipartPdu() {
        super();
        headers.headerMap.put(140, 128);
    }

    public MultipartPdu(PduHeaders headers, PduBody body) {
        super(headers, body);
    }
}
