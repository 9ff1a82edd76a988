package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.dortatra.wcl.sdk.mms.util.Utils;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.IMMSProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;

/**
 * Stores MMS PDUs in the MMS content provider and loads them back: the header fields as columns
 * of the message row, the addresses under content://mms/{id}/addr and the body parts under
 * content://mms/{id}/part. Text columns hold the header octets as ISO-8859-1 strings; every call
 * goes through the SqliteWrapper, which may route them to another authority.
 */
public class PduPersister {
    /** Bcc, Cc, From and To, the address types of the addr table. */
    public static final int[] ADDRESS_FIELDS = {129, 130, 137, 151};

    /** The message uris being loaded; a writer waits on it until its uri is released. */
    public static final UpdateState sUpdateState = new UpdateState();

    private static final String[] OCTET_COLUMNS = {"m_type", "v", "pri", "rr", "d_rpt", "st", "resp_st", "retr_st", "read_status", "rpt_a"};
    private static final int[] OCTET_HEADERS = {140, 141, 143, 144, 134, 149, 146, 153, 155, 145};
    private static final String[] TEXT_COLUMNS = {"m_id", "tr_id", "ct_l", "ct_t", "m_cls"};
    private static final int[] TEXT_HEADERS = {139, 152, 131, 132, 138};
    private static final String[] ENCODED_COLUMNS = {"sub", "retr_txt", "resp_txt"};
    private static final String[] ENCODED_CHARSET_COLUMNS = {"sub_cs", "retr_txt_cs", null};
    private static final int[] ENCODED_HEADERS = {150, 154, 147};
    private static final String[] LONG_COLUMNS = {"date", "m_size"};
    private static final int[] LONG_HEADERS = {133, 142};
    private static final String[] BOXES = {"inbox", "sent", "drafts", "outbox"};
    private static final Uri PART_URI = Uri.parse("content://mms/part");

    public final Context mContext;
    public final ContentResolver mContentResolver;
    public final SqliteWrapper mSqliteWrapper;
    private final DeviceController mDeviceController;

    public static final class UpdateState {
        public final HashSet<Uri> updatingUris = new HashSet<>();

        /** Drops the mark of the uri and wakes the writers waiting on it. */
        public synchronized void purge(Uri uri) {
            updatingUris.remove(uri);
            notifyAll();
        }
    }

    private PduPersister(Context context, DeviceController deviceController, SqliteWrapper sqliteWrapper) {
        mContext = context;
        mContentResolver = context.getContentResolver();
        mSqliteWrapper = sqliteWrapper;
        mDeviceController = deviceController;
    }

    public static PduPersister getPduPersister(Context context, DeviceController deviceController, SqliteWrapper sqliteWrapper) {
        return new PduPersister(context, deviceController, sqliteWrapper);
    }

    public static String toIsoString(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    public static byte[] encodeString(String value) {
        return value.getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Loads the PDU of a message row, with its addresses and, for M-Send.req and M-Retrieve.conf, its parts. */
    public GenericPdu load(Uri uri) throws ApplicationException {
        synchronized (sUpdateState) {
            sUpdateState.updatingUris.add(uri);
        }
        try {
            PduHeaders headers = new PduHeaders();
            long msgId;
            try (Cursor cursor = mSqliteWrapper.query(mContentResolver, uri, null, null, null, null)) {
                if (cursor == null || !cursor.moveToFirst()) {
                    throw new ApplicationException("Bad uri: " + uri);
                }
                msgId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                for (int i = 0; i < OCTET_COLUMNS.length; i++) {
                    int index = cursor.getColumnIndex(OCTET_COLUMNS[i]);
                    if (index >= 0 && !cursor.isNull(index) && cursor.getInt(index) != 0) {
                        headers.setOctet(cursor.getInt(index), OCTET_HEADERS[i]);
                    }
                }
                for (int i = 0; i < TEXT_COLUMNS.length; i++) {
                    String value = string(cursor, TEXT_COLUMNS[i]);
                    if (value != null) {
                        headers.setTextString(TEXT_HEADERS[i], encodeString(value));
                    }
                }
                for (int i = 0; i < ENCODED_COLUMNS.length; i++) {
                    String value = string(cursor, ENCODED_COLUMNS[i]);
                    if (value != null) {
                        int index = ENCODED_CHARSET_COLUMNS[i] == null ? -1 : cursor.getColumnIndex(ENCODED_CHARSET_COLUMNS[i]);
                        int charset = index >= 0 ? cursor.getInt(index) : 106;
                        headers.setEncodedStringValue(new EncodedStringValue(charset, encodeString(value)), ENCODED_HEADERS[i]);
                    }
                }
                for (int i = 0; i < LONG_COLUMNS.length; i++) {
                    int index = cursor.getColumnIndex(LONG_COLUMNS[i]);
                    if (index >= 0 && !cursor.isNull(index)) {
                        headers.setLongInteger(LONG_HEADERS[i], cursor.getLong(index));
                    }
                }
                int expiry = cursor.getColumnIndex("exp");
                if (expiry >= 0 && !cursor.isNull(expiry)) {
                    // The exp column holds absolute seconds.
                    headers.putPair(new Pair<>(128, cursor.getLong(expiry)), 136);
                }
            }
            loadAddresses(msgId, headers);
            int type = headers.getOctet(140);
            switch (type) {
                case 128:
                    return new MultipartPdu(headers, loadParts(msgId));
                case 130:
                    return new ReadReqPdu(headers);
                case 132:
                    return new RetrieveConfPdu(headers, loadParts(msgId));
                case 134:
                    return new DeliveryIndPdu(headers);
                case 135:
                    return new ReadRecIndPdu(headers);
                case 136:
                    return new ReadOrigIndPdu(headers);
                default:
                    throw new ApplicationException("Unrecognized PDU type: " + type);
            }
        } finally {
            sUpdateState.purge(uri);
        }
    }

    private void loadAddresses(long msgId, PduHeaders headers) {
        Uri uri = Uri.parse("content://mms/" + msgId + "/addr");
        try (Cursor cursor = mSqliteWrapper.query(mContentResolver, uri, new String[]{"address", "charset", "type"}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String address = cursor.getString(0);
                if (TextUtils.isEmpty(address)) {
                    continue;
                }
                EncodedStringValue value = new EncodedStringValue(cursor.getInt(1), encodeString(address));
                int type = cursor.getInt(2);
                if (type == 137) {
                    headers.setEncodedStringValue(value, 137);
                } else if (type == 129 || type == 130 || type == 151) {
                    headers.appendEncodedStringValue(value, type);
                }
            }
        }
    }

    private PduBody loadParts(long msgId) throws ApplicationException {
        PduBody body = new PduBody();
        Uri uri = Uri.parse("content://mms/" + msgId + "/part");
        try (Cursor cursor = mSqliteWrapper.query(mContentResolver, uri, null, null, null, "seq")) {
            while (cursor != null && cursor.moveToNext()) {
                PduPart part = new PduPart();
                String contentType = string(cursor, "ct");
                if (contentType == null) {
                    throw new ApplicationException("Part without content type in message " + msgId);
                }
                part.setContentType(encodeString(contentType));
                int charset = cursor.getColumnIndex("chset");
                if (charset >= 0 && !cursor.isNull(charset)) {
                    part.setCharset(cursor.getInt(charset));
                }
                String value;
                if ((value = string(cursor, "name")) != null) {
                    part.setName(encodeString(value));
                }
                if ((value = string(cursor, "fn")) != null) {
                    part.setFilename(encodeString(value));
                }
                if ((value = string(cursor, "cid")) != null) {
                    part.setContentId(encodeString(value));
                }
                if ((value = string(cursor, "cl")) != null) {
                    part.setContentLocation(encodeString(value));
                }
                String text = string(cursor, "text");
                if (text != null) {
                    // The provider keeps text parts as a string: they come back as UTF-8.
                    part.setCharset(106);
                    part.setData(text.getBytes(StandardCharsets.UTF_8));
                } else {
                    Uri partUri = ContentUris.withAppendedId(PART_URI, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    part.dataUri = partUri;
                    part.setData(readPartData(partUri));
                }
                body.addPart(part);
            }
        }
        return body;
    }

    private byte[] readPartData(Uri partUri) throws ApplicationException {
        try (InputStream in = mContentResolver.openInputStream(partUri)) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while (in != null && (read = in.read(buffer)) != -1) {
                data.write(buffer, 0, read);
            }
            return data.toByteArray();
        } catch (IOException e) {
            throw new ApplicationException("Unable to read part " + partUri + ": " + e.getMessage());
        }
    }

    /**
     * Stores the PDU under uri (a message box) for the given subscription slot and gives the uri
     * of the new row. With createThreadId the row joins the thread of its peers (the recipients of
     * an M-Send.req, the sender otherwise); headless, when given, fills the headless column.
     */
    public Uri persist(GenericPdu pdu, Uri uri, int subId, boolean createThreadId, Boolean headless) throws ApplicationException {
        PduHeaders headers = pdu.headers;
        int type = pdu.getMessageType();
        ContentValues values = new ContentValues();
        for (int i = 0; i < OCTET_COLUMNS.length; i++) {
            int value = headers.getOctet(OCTET_HEADERS[i]);
            if (value != 0) {
                values.put(OCTET_COLUMNS[i], value);
            }
        }
        for (int i = 0; i < TEXT_COLUMNS.length; i++) {
            byte[] value = headers.getTextString(TEXT_HEADERS[i]);
            if (value != null) {
                values.put(TEXT_COLUMNS[i], toIsoString(value));
            }
        }
        for (int i = 0; i < ENCODED_COLUMNS.length; i++) {
            EncodedStringValue value = headers.getEncodedStringValue(ENCODED_HEADERS[i]);
            if (value != null) {
                values.put(ENCODED_COLUMNS[i], toIsoString(value.getTextString()));
                if (ENCODED_CHARSET_COLUMNS[i] != null) {
                    values.put(ENCODED_CHARSET_COLUMNS[i], value.getCharacterSet());
                }
            }
        }
        for (int i = 0; i < LONG_COLUMNS.length; i++) {
            long value = headers.getLongInteger(LONG_HEADERS[i]);
            if (value != -1) {
                values.put(LONG_COLUMNS[i], value);
            }
        }
        if (!values.containsKey("date")) {
            values.put("date", System.currentTimeMillis() / 1000);
        }
        @SuppressWarnings("unchecked")
        Pair<Integer, Long> expiry = (Pair<Integer, Long>) headers.headerMap.get(136);
        if (expiry != null) {
            values.put("exp", Utils.HeaderFormatter.expiryToAbsolute(expiry, values.getAsLong("date") * 1000));
        }
        IMMSProvider mmsProvider = mDeviceController.getMMSProvider();
        if (mmsProvider != null) {
            String slotColumn = mmsProvider.getSlotIdDBColumnName();
            if (mSqliteWrapper.subIdTranslator != null) {
                slotColumn = mSqliteWrapper.subIdTranslator.translate(slotColumn);
            }
            String slotValue = mmsProvider.convertSlotIdToDBValue(subId);
            if (!TextUtils.isEmpty(slotColumn) && !TextUtils.isEmpty(slotValue)) {
                values.put(slotColumn, slotValue);
            }
        }
        if (headless != null) {
            values.put("headless", headless ? 1 : 0);
        }
        if (createThreadId) {
            HashSet<String> recipients = new HashSet<>();
            for (int field : type == 128 ? new int[]{151, 130, 129} : new int[]{137}) {
                EncodedStringValue[] addresses = field == 137
                    ? new EncodedStringValue[]{headers.getEncodedStringValue(137)} : headers.getEncodedStringValues(field);
                for (int i = 0; addresses != null && i < addresses.length; i++) {
                    if (addresses[i] != null && !"insert-address-token".equals(addresses[i].getString())) {
                        recipients.add(addresses[i].getString());
                    }
                }
            }
            recipients.remove("");
            if (!recipients.isEmpty()) {
                values.put("thread_id", ThreadIdResolver.getOrCreateThreadId(mContext, recipients, mSqliteWrapper));
            }
        }

        Uri res = mSqliteWrapper.insert(mContentResolver, uri, values);
        if (res == null) {
            throw new ApplicationException("persist() failed: return null.");
        }
        long msgId = ContentUris.parseId(res);
        for (int field : ADDRESS_FIELDS) {
            EncodedStringValue[] addresses = field == 137
                ? (headers.getEncodedStringValue(137) == null ? null : new EncodedStringValue[]{headers.getEncodedStringValue(137)})
                : headers.getEncodedStringValues(field);
            if (addresses != null) {
                persistAddress(msgId, field, addresses);
            }
        }
        if (pdu instanceof SessionInfoBase && ((SessionInfoBase) pdu).body != null) {
            for (PduPart part : ((SessionInfoBase) pdu).body.parts) {
                persistPart(part, msgId);
            }
        }
        return ContentUris.withAppendedId(uri, msgId);
    }

    public void persistAddress(long msgId, int type, EncodedStringValue[] array) {
        Uri uri = Uri.parse("content://mms/" + msgId + "/addr");
        for (EncodedStringValue address : array) {
            if (address == null) {
                continue;
            }
            ContentValues values = new ContentValues(3);
            values.put("address", toIsoString(address.getTextString()));
            values.put("charset", address.getCharacterSet());
            values.put("type", type);
            mSqliteWrapper.insert(mContentResolver, uri, values);
        }
    }

    private void persistPart(PduPart part, long msgId) throws ApplicationException {
        ContentValues values = new ContentValues(8);
        String contentType = toIsoString(part.getContentType());
        values.put("ct", contentType);
        if (part.getCharset() != 0) {
            values.put("chset", part.getCharset());
        }
        if (part.getName() != null) {
            values.put("name", toIsoString(part.getName()));
        }
        if (part.getFilename() != null) {
            values.put("fn", toIsoString(part.getFilename()));
        }
        if (part.getContentId() != null) {
            values.put("cid", toIsoString(part.getContentId()));
        }
        if (part.getContentLocation() != null) {
            values.put("cl", toIsoString(part.getContentLocation()));
        }
        boolean isText = contentType.equals("text/plain") || contentType.equals("application/smil") || contentType.equals("text/html");
        byte[] data = part.getData();
        if (isText) {
            if (data == null && part.dataUri != null) {
                data = readPartData(part.dataUri);
            }
            // Charset 0 (none given) is read as UTF-8, the encoding the text was written in.
            values.put("text", data == null ? "" : part.getCharset() == 0
                ? new String(data, StandardCharsets.UTF_8) : new EncodedStringValue(part.getCharset(), data).getString());
        }
        Uri partUri = mSqliteWrapper.insert(mContentResolver, Uri.parse("content://mms/" + msgId + "/part"), values);
        if (partUri == null) {
            throw new ApplicationException("Failed to persist part, return null.");
        }
        if (isText) {
            return;
        }
        try (OutputStream os = mContentResolver.openOutputStream(partUri)) {
            if (os == null) {
                throw new ApplicationException("Failed to open " + partUri);
            }
            if (data != null) {
                os.write(data);
            } else {
                try (InputStream in = mContentResolver.openInputStream(part.dataUri)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while (in != null && (read = in.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            throw new ApplicationException("Failed to write part " + partUri + ": " + e.getMessage());
        }
    }

    /** Moves a message into the box of to (inbox, sent, drafts or outbox) and gives its new uri. */
    public Uri move(Uri from, Uri to) throws ApplicationException {
        long msgId = ContentUris.parseId(from);
        int box = java.util.Arrays.asList(BOXES).indexOf(to.getLastPathSegment()) + 1;
        if (box == 0) {
            throw new ApplicationException("Not a message box: " + to);
        }
        ContentValues values = new ContentValues(1);
        values.put("msg_box", box);
        mSqliteWrapper.update(mContentResolver, from, values, null, null);
        return ContentUris.withAppendedId(to, msgId);
    }

    /** The pending-message rows of MMS that are due by dueTime and not failed for good (error type below 10). */
    public Cursor queryPending(long dueTime) {
        Uri uri = MmsSmsUris.PendingUris.PENDING_URI.buildUpon().appendQueryParameter("protocol", "mms").build();
        return mSqliteWrapper.query(mContentResolver, uri, null, "err_type < ? AND due_time <= ?",
            new String[]{"10", String.valueOf(dueTime)}, "due_time");
    }

    /** Pushes the next attempt of a pending-message row delayMs into the future. */
    public void deferRetry(long pendingId, long delayMs) {
        ContentValues values = new ContentValues(1);
        values.put("due_time", System.currentTimeMillis() + delayMs);
        mSqliteWrapper.update(mContentResolver, MmsSmsUris.PendingUris.PENDING_URI, values, "_id = ?",
            new String[]{String.valueOf(pendingId)});
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getString(index) : null;
    }
}
