package unnamed;

import android.util.Pair;

import com.dortatra.wcl.ReportManagerAPI;

import java.util.HashMap;

public final class ReadReqPdu extends GenericPdu {
    public ReadReqPdu() throws InvalidHeaderException {
        setCount(0x82);
    }

    public final byte[] getRawPayload() {
        return this.delegate.getByteArray(152);
    }

    public ReadReqPdu(RecordSource recordSource) {
        super(recordSource);
    }

    public final Pair<Integer, Long> getExpiry() {
        // The cast checks only for Pair, not its element types. Any other header type is logged
        // and null is returned, and an absent header also gives null.
        Object header = ((HashMap) this.delegate.headerMap).get(136);
        Pair<Integer, Long> value = null;
        try {
            value = (Pair<Integer, Long>) header;
        }
        catch (Exception e) {
            ReportManagerAPI.error("COMLib.Sync.Live.NotificationInd", "getExpiry | invalid expiry header", e);
        }
        return value;
    }

    @Override
    public final EncodedStringValue getCurrent() {
        return this.delegate.getEncodedStringValue(137);
    }

    @Override
    public final void setCurrent(EncodedStringValue current) {
        this.delegate.setEncodedStringValue(current, 137);
    }
}
