/*
 * PDU whose accessors read and write header-map entries by numeric id: a text payload (152), the
 * sender (137) and an expiry pair (136). The no-argument constructor sets the message type, and
 * the other wraps existing headers.
 */
package unnamed;

import android.util.Pair;

import com.dortatra.wcl.ReportManagerAPI;

import java.util.HashMap;

public final class ReadReqPdu extends GenericPdu {
    public ReadReqPdu() throws InvalidHeaderException {
        setMessageType(0x82);
    }

    public final byte[] getRawPayload() {
        return this.headers.getTextString(152);
    }

    public ReadReqPdu(PduHeaders recordSource) {
        super(recordSource);
    }

    public final Pair<Integer, Long> getExpiry() {
        // The map is cast to HashMap and 136 is looked up as an autoboxed Integer key.
        Object header = ((HashMap) this.headers.headerMap).get(136);
        Pair<Integer, Long> value = null;
        try {
            value = (Pair<Integer, Long>) header;
        }
        catch (Exception e) {
            ReportManagerAPI.error("COMLib.Sync.Live.NotificationInd", "getExpiry | invalid expiry header", e);
        }
        // Null when header 136 is absent.
        return value;
    }

    @Override
    public final EncodedStringValue getFrom() {
        return this.headers.getEncodedStringValue(137);
    }

    @Override
    public final void setFrom(EncodedStringValue current) {
        this.headers.setEncodedStringValue(current, 137);
    }
}
