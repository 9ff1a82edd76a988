package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Pair;

import com.dortatra.wcl.ReportManagerAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Encodes an MMS PDU (OMA MMS encapsulation over WSP encoding): X-Mms-Message-Type,
 * X-Mms-Transaction-Id and X-Mms-MMS-Version first, the other header fields after, and for
 * M-Send.req and M-Retrieve.conf the Content-Type followed by the multipart body. Part data is
 * taken from the part or read from its dataUri. make() gives null when the PDU can't be encoded.
 */
public class PduComposer {
    private static final String TAG = "COMLib.PduComposer";

    private final ContentResolver resolver;
    private final GenericPdu pdu;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public PduComposer(Context context, GenericPdu pdu) {
        this.resolver = context.getContentResolver();
        this.pdu = pdu;
    }

    public byte[] make() {
        try {
            PduHeaders headers = pdu.headers;
            int type = headers.getOctet(140);
            if (type == 0) {
                ReportManagerAPI.error(TAG, "make | no message type");
                return null;
            }
            out.write(140);
            out.write(type);
            byte[] transactionId = headers.getTextString(152);
            if (transactionId != null) {
                out.write(152);
                writeText(out, transactionId);
            }
            out.write(141);
            int version = headers.getOctet(141);
            out.write((version == 0 ? 18 : version) | 0x80);

            List<Integer> fields = new ArrayList<>(headers.headerMap.keySet());
            Collections.sort(fields);
            for (int field : fields) {
                if (field != 140 && field != 141 && field != 152 && field != 132) {
                    writeHeader(headers, field);
                }
            }
            if (type == 128 || type == 132) {
                byte[] contentType = headers.getTextString(132);
                if (contentType == null) {
                    ReportManagerAPI.error(TAG, "make | no content type | messageType=" + type);
                    return null;
                }
                out.write(132);
                writeMediaType(out, contentType);
                writeBody(((SessionInfoBase) pdu).body);
            }
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            ReportManagerAPI.error(TAG, "make | unable to compose pdu", e);
            return null;
        }
    }

    private void writeHeader(PduHeaders headers, int field) {
        if (PduParser.in(field, PduParser.OCTET_FIELDS)) {
            out.write(field);
            out.write(headers.getOctet(field));
        } else if (PduParser.in(field, PduParser.LONG_FIELDS)) {
            out.write(field);
            writeLongInteger(out, headers.getLongInteger(field));
        } else if (PduParser.in(field, PduParser.TEXT_FIELDS)) {
            out.write(field);
            writeText(out, headers.getTextString(field));
        } else if (PduParser.in(field, PduParser.ENCODED_FIELDS)) {
            out.write(field);
            writeEncodedString(out, headers.getEncodedStringValue(field));
        } else if (PduParser.in(field, PduParser.ADDRESS_FIELDS)) {
            for (EncodedStringValue address : headers.getEncodedStringValues(field)) {
                out.write(field);
                writeEncodedString(out, withAddressType(address));
            }
        } else if (field == 137) {
            EncodedStringValue from = headers.getEncodedStringValue(137);
            ByteArrayOutputStream value = new ByteArrayOutputStream();
            if ("insert-address-token".equals(from.getString())) {
                value.write(129);
            } else {
                value.write(128);
                writeEncodedString(value, withAddressType(from));
            }
            out.write(field);
            writeWithLength(out, value.toByteArray());
        } else if (PduParser.in(field, PduParser.PAIR_FIELDS)) {
            @SuppressWarnings("unchecked")
            Pair<Integer, Long> pair = (Pair<Integer, Long>) headers.headerMap.get(field);
            ByteArrayOutputStream value = new ByteArrayOutputStream();
            value.write(pair.first);
            writeLongInteger(value, pair.second);
            out.write(field);
            writeWithLength(out, value.toByteArray());
        } else if (field == 138) {
            byte[] messageClass = headers.getTextString(138);
            int index = Arrays.asList(PduParser.MESSAGE_CLASSES).indexOf(new String(messageClass).toLowerCase());
            out.write(field);
            if (index >= 0) {
                out.write(128 + index);
            } else {
                writeText(out, messageClass);
            }
        }
    }

    private void writeBody(PduBody body) throws IOException {
        writeUintvar(out, body.parts.size());
        for (PduPart part : body.parts) {
            ByteArrayOutputStream partHeaders = new ByteArrayOutputStream();
            ByteArrayOutputStream contentType = new ByteArrayOutputStream();
            writeMediaType(contentType, part.getContentType());
            if (part.getCharset() != 0) {
                contentType.write(0x81);
                writeIntegerValue(contentType, part.getCharset());
            }
            if (part.getName() != null) {
                contentType.write(0x85);
                writeText(contentType, part.getName());
            }
            writeWithLength(partHeaders, contentType.toByteArray());
            if (part.getContentLocation() != null) {
                partHeaders.write(0x8E);
                writeText(partHeaders, part.getContentLocation());
            }
            if (part.getContentId() != null) {
                byte[] id = part.getContentId();
                partHeaders.write(0xC0);
                partHeaders.write('"');
                writeText(partHeaders, id.length > 0 && id[0] == '<' ? id : ("<" + new String(id) + ">").getBytes());
            }
            if (part.getFilename() != null) {
                ByteArrayOutputStream disposition = new ByteArrayOutputStream();
                disposition.write(129);
                disposition.write(0x86);
                writeText(disposition, part.getFilename());
                partHeaders.write(0xAE);
                writeWithLength(partHeaders, disposition.toByteArray());
            }
            byte[] data = partData(part);
            writeUintvar(out, partHeaders.size());
            writeUintvar(out, data.length);
            partHeaders.writeTo(out);
            out.write(data);
        }
    }

    private byte[] partData(PduPart part) throws IOException {
        if (part.getData() != null) {
            return part.getData();
        }
        if (part.dataUri == null) {
            throw new IOException("Part without data");
        }
        try (InputStream in = resolver.openInputStream(part.dataUri)) {
            if (in == null) {
                throw new IOException("Unable to open " + part.dataUri);
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                data.write(buffer, 0, read);
            }
            return data.toByteArray();
        }
    }

    /** Addresses are sent typed (OMA MMS encapsulation 8): a phone number gets "/TYPE=PLMN". */
    private static EncodedStringValue withAddressType(EncodedStringValue address) {
        String text = address.getString();
        if (text.contains("@") || text.contains("/TYPE=") || !text.matches("[+0-9*#() .-]+")) {
            return address;
        }
        return new EncodedStringValue(address.getCharacterSet(),
            (new String(address.getTextString()) + "/TYPE=PLMN").getBytes());
    }

    /** A well-known media type as a Short-integer, any other as a Text-string. */
    private static void writeMediaType(ByteArrayOutputStream stream, byte[] type) {
        int code = Arrays.asList(PduParser.CONTENT_TYPES).indexOf(new String(type));
        if (code >= 0) {
            stream.write(code | 0x80);
        } else {
            writeText(stream, type);
        }
    }

    /** Encoded-string-value: Value-length, Char-set and Text-string (plain text for charset 0). */
    private static void writeEncodedString(ByteArrayOutputStream stream, EncodedStringValue value) {
        if (value.getCharacterSet() == 0) {
            writeText(stream, value.getTextString());
            return;
        }
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        writeIntegerValue(encoded, value.getCharacterSet());
        writeText(encoded, value.getTextString());
        writeWithLength(stream, encoded.toByteArray());
    }

    private static void writeText(ByteArrayOutputStream stream, byte[] text) {
        if (text.length > 0 && (text[0] & 0xFF) > 127) {
            stream.write(127);
        }
        stream.write(text, 0, text.length);
        stream.write(0);
    }

    private static void writeWithLength(ByteArrayOutputStream stream, byte[] value) {
        if (value.length <= 30) {
            stream.write(value.length);
        } else {
            stream.write(31);
            writeUintvar(stream, value.length);
        }
        stream.write(value, 0, value.length);
    }

    private static void writeIntegerValue(ByteArrayOutputStream stream, long value) {
        if (value >= 0 && value < 0x80) {
            stream.write((int) value | 0x80);
        } else {
            writeLongInteger(stream, value);
        }
    }

    /** Long-integer: Short-length and the big-endian octets of the value. */
    private static void writeLongInteger(ByteArrayOutputStream stream, long value) {
        int length = 1;
        while (length < 8 && (value >>> (8 * length)) != 0) {
            length++;
        }
        stream.write(length);
        for (int i = length - 1; i >= 0; i--) {
            stream.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    private static void writeUintvar(ByteArrayOutputStream stream, long value) {
        int groups = 1;
        while (groups < 5 && (value >>> (7 * groups)) != 0) {
            groups++;
        }
        for (int i = groups - 1; i >= 0; i--) {
            int octet = (int) (value >>> (7 * i)) & 0x7F;
            stream.write(i > 0 ? octet | 0x80 : octet);
        }
    }
}
