package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The header fields of an MMS PDU (OMA MMS encapsulation), keyed by their assigned field number
 * (137 From, 151 To, 152 X-Mms-Transaction-Id ...). Octet fields read 0 and long fields -1 when
 * absent; expiry-like fields hold an (absolute 128 / relative 129 token, seconds) pair; Bcc, Cc
 * and To hold several values.
 */
public class PduHeaders {
    public final HashMap<Integer, Object> headerMap = new HashMap<>();

    public int getOctet(int field) {
        Integer value = (Integer) headerMap.get(field);
        return value == null ? 0 : value;
    }

    /**
     * Yes/no fields (delivery report 134, read report 144, report allowed 145) take only 128 or
     * 129; every octet fits in one byte.
     */
    public void setOctet(int value, int field) throws InvalidHeaderException {
        if (value < 0 || value > 255
                || ((field == 134 || field == 144 || field == 145) && value != 128 && value != 129)) {
            throw new InvalidHeaderException("Invalid octet value " + value + " for header " + field);
        }
        headerMap.put(field, value);
    }

    public byte[] getTextString(int field) {
        return (byte[]) headerMap.get(field);
    }

    public void setTextString(int field, byte[] value) {
        if (value == null) {
            throw new NullPointerException();
        }
        headerMap.put(field, value);
    }

    public EncodedStringValue getEncodedStringValue(int field) {
        return (EncodedStringValue) headerMap.get(field);
    }

    public void setEncodedStringValue(EncodedStringValue value, int field) {
        if (value == null) {
            throw new NullPointerException();
        }
        headerMap.put(field, value);
    }

    @SuppressWarnings("unchecked")
    public EncodedStringValue[] getEncodedStringValues(int field) {
        ArrayList<EncodedStringValue> list = (ArrayList<EncodedStringValue>) headerMap.get(field);
        return list == null ? null : list.toArray(new EncodedStringValue[0]);
    }

    /** Adds one address to a multi-valued field (Bcc 129, Cc 130, To 151). */
    @SuppressWarnings("unchecked")
    void appendEncodedStringValue(EncodedStringValue value, int field) {
        ArrayList<EncodedStringValue> list = (ArrayList<EncodedStringValue>) headerMap.get(field);
        if (list == null) {
            list = new ArrayList<>();
            headerMap.put(field, list);
        }
        list.add(value);
    }

    /** Replaces the To (151) addresses. */
    public void setTo(EncodedStringValue[] value) {
        ArrayList<EncodedStringValue> list = new ArrayList<>();
        for (EncodedStringValue v : value) {
            list.add(v);
        }
        headerMap.put(151, list);
    }

    public long getLongInteger(int field) {
        Long value = (Long) headerMap.get(field);
        return value == null ? -1 : value;
    }

    public void setLongInteger(int field, long value) {
        headerMap.put(field, value);
    }

    /** Sets a (token, seconds) field such as X-Mms-Expiry (136). */
    public void putPair(Pair<Integer, Long> value, int field) {
        headerMap.put(field, value);
    }
}
