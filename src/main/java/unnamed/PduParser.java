package unnamed;

import android.util.Pair;

import com.dortatra.wcl.ReportManagerAPI;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Decodes an MMS PDU (OMA MMS encapsulation over WSP encoding): the header fields, then for
 * M-Send.req and M-Retrieve.conf the multipart body. parse() gives null for malformed data or an
 * unsupported message type.
 */
public class PduParser {
    private static final String TAG = "COMLib.PduParser";

    /** Well-known media types of WSP, indexed by their assigned number. */
    static final String[] CONTENT_TYPES = {
        "*/*", "text/*", "text/html", "text/plain", "text/x-hdml", "text/x-ttml", "text/x-vCalendar",
        "text/x-vCard", "text/vnd.wap.wml", "text/vnd.wap.wmlscript", "text/vnd.wap.wta-event",
        "multipart/*", "multipart/mixed", "multipart/form-data", "multipart/byterantes",
        "multipart/alternative", "application/*", "application/java-vm",
        "application/x-www-form-urlencoded", "application/x-hdmlc", "application/vnd.wap.wmlc",
        "application/vnd.wap.wmlscriptc", "application/vnd.wap.wta-eventc", "application/vnd.wap.uaprof",
        "application/vnd.wap.wtls-ca-certificate", "application/vnd.wap.wtls-user-certificate",
        "application/x-x509-ca-cert", "application/x-x509-user-cert", "image/*", "image/gif",
        "image/jpeg", "image/tiff", "image/png", "image/vnd.wap.wbmp", "application/vnd.wap.multipart.*",
        "application/vnd.wap.multipart.mixed", "application/vnd.wap.multipart.form-data",
        "application/vnd.wap.multipart.byteranges", "application/vnd.wap.multipart.alternative",
        "application/xml", "text/xml", "application/vnd.wap.wbxml", "application/x-x968-cross-cert",
        "application/x-x968-ca-cert", "application/x-x968-user-cert", "text/vnd.wap.si",
        "application/vnd.wap.sic", "text/vnd.wap.sl", "application/vnd.wap.slc", "text/vnd.wap.co",
        "application/vnd.wap.coc", "application/vnd.wap.multipart.related", "application/vnd.wap.sia",
        "text/vnd.wap.connectivity-xml", "application/vnd.wap.connectivity-wbxml",
        "application/pkcs7-mime", "application/vnd.wap.hashed-certificate",
        "application/vnd.wap.signed-certificate", "application/vnd.wap.cert-response",
        "application/xhtml+xml", "application/wml+xml", "text/css", "application/vnd.wap.mms-message",
        "application/vnd.wap.rollover-certificate"
    };

    /** X-Mms-Message-Class identifiers 128 to 131. */
    static final String[] MESSAGE_CLASSES = {"personal", "advertisement", "informational", "auto"};

    static final int[] OCTET_FIELDS = {134, 140, 143, 144, 145, 146, 148, 149, 153, 155, 156, 162, 163,
        165, 167, 177, 180, 186, 187, 188, 191};
    static final int[] LONG_FIELDS = {133, 142, 159, 173, 175};
    static final int[] TEXT_FIELDS = {131, 139, 152, 158, 183, 184, 185, 189, 190};
    static final int[] ENCODED_FIELDS = {147, 150, 154, 166, 181, 182};
    static final int[] ADDRESS_FIELDS = {129, 130, 151};
    static final int[] PAIR_FIELDS = {135, 136, 157};

    private final byte[] data;
    private int pos;

    public PduParser(byte[] pduDataStream) {
        data = pduDataStream;
    }

    public GenericPdu parse() {
        if (data == null) {
            return null;
        }
        try {
            PduHeaders headers = parseHeaders();
            int type = headers.getOctet(140);
            switch (type) {
                case 128:
                case 132: {
                    byte[] contentType = headers.getTextString(132);
                    if (contentType == null) {
                        ReportManagerAPI.error(TAG, "parse | no content type | messageType=" + type);
                        return null;
                    }
                    PduBody body = new String(contentType).startsWith("application/vnd.wap.multipart")
                        ? parseBody() : singlePartBody(contentType);
                    return type == 128 ? new MultipartPdu(headers, body) : new RetrieveConfPdu(headers, body);
                }
                case 129:
                    return new SendConf(headers);
                case 130:
                    return new ReadReqPdu(headers);
                case 134:
                    return new DeliveryIndPdu(headers);
                case 135:
                    return new ReadRecIndPdu(headers);
                case 136:
                    return new ReadOrigIndPdu(headers);
                default:
                    ReportManagerAPI.error(TAG, "parse | unsupported messageType=" + type);
                    return null;
            }
        } catch (RuntimeException | InvalidHeaderException e) {
            ReportManagerAPI.error(TAG, "parse | malformed pdu", e);
            return null;
        }
    }

    private PduHeaders parseHeaders() throws InvalidHeaderException {
        PduHeaders headers = new PduHeaders();
        while (pos < data.length) {
            int field = data[pos++] & 0xFF;
            if (field < 0x80) {
                // Application-header: Token-text name, Application-specific value
                pos--;
                readText();
                readText();
                continue;
            }
            if (field == 132) {
                headers.setTextString(132, readContentType(null));
                // Content-Type is the last header; the body follows.
                break;
            }
            if (field == 141) {
                headers.setOctet(data[pos++] & 0x7F, 141);
            } else if (in(field, OCTET_FIELDS)) {
                headers.setOctet(data[pos++] & 0xFF, field);
            } else if (in(field, LONG_FIELDS)) {
                headers.setLongInteger(field, readIntegerValue());
            } else if (in(field, TEXT_FIELDS)) {
                headers.setTextString(field, readText());
            } else if (in(field, ENCODED_FIELDS)) {
                headers.setEncodedStringValue(readEncodedString(), field);
            } else if (in(field, ADDRESS_FIELDS)) {
                headers.appendEncodedStringValue(stripAddressType(readEncodedString()), field);
            } else if (field == 137) {
                int end = readValueLength() + pos;
                int token = data[pos++] & 0xFF;
                EncodedStringValue from = token == 128 ? stripAddressType(readEncodedString())
                    : new EncodedStringValue("insert-address-token");
                headers.setEncodedStringValue(from, 137);
                pos = end;
            } else if (in(field, PAIR_FIELDS)) {
                int end = readValueLength() + pos;
                int token = data[pos++] & 0xFF;
                headers.putPair(new Pair<>(token, readIntegerValue()), field);
                pos = end;
            } else if (field == 138) {
                int octet = data[pos] & 0xFF;
                if (octet >= 128 && octet <= 131) {
                    pos++;
                    headers.setTextString(138, MESSAGE_CLASSES[octet - 128].getBytes());
                } else {
                    headers.setTextString(138, readText());
                }
            } else {
                skipValue();
            }
        }
        return headers;
    }

    private PduBody parseBody() {
        PduBody body = new PduBody();
        int count = readUintvar();
        for (int i = 0; i < count; i++) {
            int headersLength = readUintvar();
            int dataLength = readUintvar();
            int headersEnd = pos + headersLength;
            PduPart part = new PduPart();
            part.setContentType(readContentType(part));
            while (pos < headersEnd) {
                int field = data[pos++] & 0xFF;
                if (field == 0x8E) {
                    part.setContentLocation(readText());
                } else if (field == 0xC0) {
                    part.setContentId(readQuotedText());
                } else if (field == 0xAE || field == 0xC5) {
                    int end = readValueLength() + pos;
                    pos++;
                    readParameters(part, end);
                } else if (field < 0x80) {
                    pos--;
                    readText();
                    readText();
                } else {
                    skipValue();
                }
            }
            pos = headersEnd;
            if (dataLength > data.length - pos) {
                throw new IndexOutOfBoundsException("Part data exceeds pdu length");
            }
            part.setData(Arrays.copyOfRange(data, pos, pos + dataLength));
            pos += dataLength;
            body.addPart(part);
        }
        return body;
    }

    private PduBody singlePartBody(byte[] contentType) {
        PduPart part = new PduPart();
        part.setContentType(contentType);
        part.setData(Arrays.copyOfRange(data, pos, data.length));
        PduBody body = new PduBody();
        body.addPart(part);
        return body;
    }

    /**
     * Content-type-value: a well-known short integer, a text media type or a Value-length form
     * with parameters; charset, name and filename go to the part when one is given.
     */
    private byte[] readContentType(PduPart part) {
        int octet = data[pos] & 0xFF;
        if (octet >= 0x80) {
            pos++;
            return wellKnownType(octet & 0x7F);
        }
        if (octet > 31) {
            return readText();
        }
        int end = readValueLength() + pos;
        byte[] type;
        octet = data[pos] & 0xFF;
        if (octet >= 0x80) {
            pos++;
            type = wellKnownType(octet & 0x7F);
        } else if (octet <= 30) {
            type = wellKnownType((int) readIntegerValue());
        } else {
            type = readText();
        }
        readParameters(part, end);
        return type;
    }

    private void readParameters(PduPart part, int end) {
        while (pos < end) {
            int param = data[pos] & 0xFF;
            if (param < 0x20) {
                param = (int) readIntegerValue() | 0x80;
            } else if (param < 0x80) {
                readText();
                skipValue();
                continue;
            } else {
                pos++;
            }
            if (param == 0x81) {
                int charset = (data[pos] & 0xFF) == 0x80 ? 0 : -1;
                if (charset == 0) {
                    pos++;
                } else {
                    charset = (int) readIntegerValue();
                }
                if (part != null) {
                    part.setCharset(charset);
                }
            } else if ((param == 0x85 || param == 0x97) && part != null) {
                part.setName(readText());
            } else if ((param == 0x86 || param == 0x98) && part != null) {
                part.setFilename(readText());
            } else {
                skipValue();
            }
        }
        pos = end;
    }

    private byte[] wellKnownType(int code) {
        if (code >= CONTENT_TYPES.length) {
            throw new IllegalArgumentException("Unknown content type " + code);
        }
        return CONTENT_TYPES[code].getBytes();
    }

    private EncodedStringValue readEncodedString() {
        int octet = data[pos] & 0xFF;
        if (octet > 31) {
            return new EncodedStringValue(106, readText());
        }
        int end = readValueLength() + pos;
        int charset;
        if ((data[pos] & 0xFF) == 0x80) {
            pos++;
            charset = 0;
        } else {
            charset = (int) readIntegerValue();
        }
        byte[] text = readText();
        pos = end;
        return new EncodedStringValue(charset, text);
    }

    /** Drops the "/TYPE=PLMN" style suffix of an encoded address. */
    private static EncodedStringValue stripAddressType(EncodedStringValue value) {
        byte[] text = value.getTextString();
        String s = new String(text, StandardCharsets.ISO_8859_1);
        int index = s.indexOf("/TYPE=");
        return index < 0 ? value : new EncodedStringValue(value.getCharacterSet(), Arrays.copyOf(text, index));
    }

    /** Text-string: an optional quote (127) and the octets up to End-of-string (0). */
    private byte[] readText() {
        if ((data[pos] & 0xFF) == 127) {
            pos++;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (data[pos] != 0) {
            out.write(data[pos++]);
        }
        pos++;
        return out.toByteArray();
    }

    /** Quoted-string ("text) or Text-string, without the angle brackets of a Content-ID. */
    private byte[] readQuotedText() {
        if (data[pos] == '"') {
            pos++;
        }
        byte[] text = readText();
        if (text.length >= 2 && text[0] == '<' && text[text.length - 1] == '>') {
            return Arrays.copyOfRange(text, 1, text.length - 1);
        }
        return text;
    }

    /** Integer-value: a Short-integer or a Long-integer (Short-length, big-endian octets). */
    private long readIntegerValue() {
        int octet = data[pos++] & 0xFF;
        if (octet >= 0x80) {
            return octet & 0x7F;
        }
        long value = 0;
        for (int i = 0; i < octet; i++) {
            value = (value << 8) | (data[pos++] & 0xFF);
        }
        return value;
    }

    private int readUintvar() {
        int value = 0;
        int octet;
        do {
            octet = data[pos++] & 0xFF;
            value = (value << 7) | (octet & 0x7F);
        } while ((octet & 0x80) != 0);
        return value;
    }

    /** Value-length: Short-length (0 to 30) or Length-quote (31) and a Uintvar. */
    private int readValueLength() {
        int octet = data[pos++] & 0xFF;
        return octet == 31 ? readUintvar() : octet;
    }

    /** Skips one WSP value of any form. */
    private void skipValue() {
        int octet = data[pos] & 0xFF;
        if (octet <= 31) {
            int length = readValueLength();
            pos += length;
        } else if (octet < 0x80) {
            readText();
        } else {
            pos++;
        }
    }

    static boolean in(int field, int[] fields) {
        for (int f : fields) {
            if (f == field) {
                return true;
            }
        }
        return false;
    }
}
