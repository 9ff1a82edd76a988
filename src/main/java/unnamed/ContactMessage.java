/*
 * Protocol-buffer style message for contact data with hand-written encoding. writeTo emits each
 * field that differs from its default as a tag plus value, in ascending field number, and leaves
 * extensions to the superclass at the end; computeSerializedSize must add up exactly the same
 * bytes, and it also stores each nested message's size in that message's cachedSize. clone
 * deep-copies the nested messages, entries and flags, while equals and hashCode cover every field
 * and the extensions, treating null and empty flags or extensions as the same.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class ContactMessage extends ExtendableMessage implements Cloneable {

    /**
     * Field 1, plain varint; 0 is the default and is not written.
     */
    public long timestampMillis;
    public final String displayName;
    public ContactEntry[] entries;
    public final byte[] payload;
    public byte[] signature;
    public final String mimeType;
    public final String locale;
    public ContactDetails details;
    public final String status;
    /**
     * Field 15, zigzag varint; the default 180000 is not written, so only other values reach the
     * output.
     */
    public long timeoutMillis;
    public ContactAttachment attachment;
    public long sequenceNumber;
    public final byte[] thumbnail;
    public final String label;
    /**
     * Field 20, repeated; each element gets its own tag rather than a packed block.
     */
    public int[] flags;
    public boolean enabled;
    public final String sourceId;

    /**
     * Every field starts at its default: zero, empty string, shared empty arrays, null nested
     * messages, and 180000 for timeoutMillis. The final strings and byte arrays are fixed here for
     * the object's life, so they stay empty.
     */
    public ContactMessage() {
        timestampMillis = 0L;
        displayName = "";
        sourceId = "";
        // Double-checked creation of one shared zero-length array under INIT_LOCK, so every
        // instance without entries points at the same array.
        if (ContactEntry.emptyArray == null) {
            synchronized (ProtoInternals.INIT_LOCK) {
                if (ContactEntry.emptyArray == null) {
                    ContactEntry.emptyArray = new ContactEntry[0];
                }
            }
        }
        entries = ContactEntry.emptyArray;
        payload = IoUtils.EMPTY_BYTES;
        signature = IoUtils.EMPTY_BYTES;
        mimeType = "";
        locale = "";
        details = null;
        status = "";
        timeoutMillis = 180000L;
        attachment = null;
        sequenceNumber = 0L;
        thumbnail = IoUtils.EMPTY_BYTES;
        label = "";
        flags = IoUtils.EMPTY_INTS;
        enabled = false;
        extensions = null;
        // -1 marks the size as not yet computed.
        cachedSize = -1;
    }

    /**
     * Fields go out in ascending field number, each skipped when at its default, and the extension
     * bytes follow last from super.writeTo; computeSerializedSize must count exactly these bytes.
     */
    @Override
    public void writeTo(CodedOutputBuffer output) throws IOException {
        if (timestampMillis != 0L) {
            // Tag for field 1 with wire type 0 (varint) fits in one byte: (1 << 3) | 0 = 8.
            output.writeTag(1, 0);
            output.writeRawVarint64(timestampMillis);
        }
        if (displayName != null && !displayName.equals("")) {
            output.writeString(2, displayName);
        }
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; i++) {
                ContactEntry element = entries[i];
                // Null slots in entries are skipped, not written as empty messages.
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        // Compared by content, so any zero-length array counts as unset and is left out.
        if (!Arrays.equals(payload, IoUtils.EMPTY_BYTES)) {
            output.writeBytes(4, payload);
        }
        if (!Arrays.equals(signature, IoUtils.EMPTY_BYTES)) {
            output.writeBytes(6, signature);
        }
        if (details != null) {
            output.writeMessage(7, details);
        }
        if (mimeType != null && !mimeType.equals("")) {
            output.writeString(8, mimeType);
        }
        if (locale != null && !locale.equals("")) {
            output.writeString(13, locale);
        }
        if (status != null && !status.equals("")) {
            output.writeString(14, status);
        }
        // Zigzag maps small negatives to small codes: -1 gives (-1 >> 63) ^ (-1 << 1) = -1 ^ -2 =
        // 1, and 3 gives 0 ^ 6 = 6.
        if (timeoutMillis != 180000L) {
            output.writeTag(15, 0);
            // zigzag-encoded
            output.writeRawVarint64(timeoutMillis >> 63 ^ timeoutMillis << 1);
        }
        if (attachment != null) {
            output.writeMessage(16, attachment);
        }
        if (sequenceNumber != 0L) {
            output.writeTag(17, 0);
            output.writeRawVarint64(sequenceNumber);
        }
        if (!Arrays.equals(thumbnail, IoUtils.EMPTY_BYTES)) {
            output.writeBytes(18, thumbnail);
        }
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                output.writeTag(20, 0);
                // Non-negative values use the 32-bit varint writer; a negative int goes through
                // the 64-bit writer sign-extended, so it takes 10 bytes, which
                // computeSerializedSize counts.
                if (flags[i] >= 0) {
                    output.writeRawVarint32(flags[i]);
                } else {
                    output.writeRawVarint64(flags[i]);
                }
            }
        }
        if (label != null && !label.equals("")) {
            output.writeString(24, label);
        }
        if (enabled != false) {
            // Field 25 is written by hand: after the tag a single byte 1 goes straight into the
            // ByteBuffer, and a full buffer raises BufferFullException with its position and
            // limit.
            output.writeTag(25, 0);
            ByteBuffer buffer = output.buffer;
            if (!buffer.hasRemaining()) {
                throw new BufferFullException(buffer.position(), buffer.limit());
            }
            buffer.put((byte) 1);
        }
        if (sourceId != null && !sourceId.equals("")) {
            output.writeString(26, sourceId);
        }
        super.writeTo(output);
    }

    /**
     * Starts from the superclass size, then adds each field under the same conditions writeTo
     * uses; any change to a field's encoding must be made in both places.
     */
    @Override
    public int computeSerializedSize() {
        // The superclass size counts the extension bytes that writeTo writes.
        int cleanEventCount = super.computeSerializedSize();
        cleanEventCount = (timestampMillis != 0L) ? CodedOutputBuffer.computeTagSize(1)
            + CodedOutputBuffer.computeRawVarint64Size(timestampMillis) + cleanEventCount : cleanEventCount;
        cleanEventCount = (displayName != null && !displayName.equals("")) ? CodedOutputBuffer
            .computeStringSize(2, displayName) + cleanEventCount : cleanEventCount;
        // A nested message costs tag + length varint + body. For a 200-byte entry: 1 tag byte, 2
        // length bytes (200 is over 127), total 203. The body size is also stored in the entry's
        // cachedSize.
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; i++) {
                ContactEntry element = entries[i];
                if (element != null) {
                    int tagSize = CodedOutputBuffer.computeTagSize(3);
                    int elementSize = element.computeSerializedSize();
                    element.cachedSize = elementSize;
                    cleanEventCount += CodedOutputBuffer.computeRawVarint32Size(elementSize) + elementSize + tagSize;
                }
            }
        }
        // Length-delimited bytes cost tag, length varint and data; a 5-byte payload adds 1 + 1 + 5
        // = 7.
        if (!Arrays.equals(payload, IoUtils.EMPTY_BYTES)) {
            cleanEventCount += CodedOutputBuffer.computeTagSize(4)
                + CodedOutputBuffer.computeRawVarint32Size(payload.length) + payload.length;
        }
        if (!Arrays.equals(signature, IoUtils.EMPTY_BYTES)) {
            cleanEventCount += CodedOutputBuffer.computeTagSize(6)
                + CodedOutputBuffer.computeRawVarint32Size(signature.length) + signature.length;
        }
        if (details != null) {
            int tagSize = CodedOutputBuffer.computeTagSize(7);
            int detailsSize = details.computeSerializedSize();
            details.cachedSize = detailsSize;
            cleanEventCount += CodedOutputBuffer.computeRawVarint32Size(detailsSize) + detailsSize + tagSize;
        }
        if (mimeType != null && !mimeType.equals("")) {
            cleanEventCount += CodedOutputBuffer.computeStringSize(8, mimeType);
        }
        if (locale != null && !locale.equals("")) {
            cleanEventCount += CodedOutputBuffer.computeStringSize(13, locale);
        }
        if (status != null && !status.equals("")) {
            cleanEventCount += CodedOutputBuffer.computeStringSize(14, status);
        }
        // Must apply the same zigzag transform as writeTo, or the size will not match the written
        // bytes.
        if (timeoutMillis != 180000L) {
            cleanEventCount += CodedOutputBuffer.computeTagSize(15)
                + CodedOutputBuffer.computeRawVarint64Size(timeoutMillis >> 63 ^ timeoutMillis << 1);
        }
        if (attachment != null) {
            int tagSize = CodedOutputBuffer.computeTagSize(16);
            int attachmentSize = attachment.computeSerializedSize();
            attachment.cachedSize = attachmentSize;
            cleanEventCount += CodedOutputBuffer.computeRawVarint32Size(attachmentSize) + attachmentSize + tagSize;
        }
        if (sequenceNumber != 0L) {
            cleanEventCount += CodedOutputBuffer.computeTagSize(17)
                + CodedOutputBuffer.computeRawVarint64Size(sequenceNumber);
        }
        if (!Arrays.equals(thumbnail, IoUtils.EMPTY_BYTES)) {
            cleanEventCount += CodedOutputBuffer.computeTagSize(18)
                + CodedOutputBuffer.computeRawVarint32Size(thumbnail.length) + thumbnail.length;
        }
        // Each flag adds its value bytes (10 for any negative) plus a 2-byte tag, since the field
        // 20 tag is 160, above 127. For {1, -1}: 1 + 10 + 2 * 2 = 15.
        if (flags != null && flags.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < flags.length; i++) {
                dataSize += flags[i] >= 0 ? CodedOutputBuffer.computeRawVarint32Size(flags[i]) : 10;
            }
            cleanEventCount += dataSize;
            cleanEventCount += flags.length * 2;
        }
        if (label != null && !label.equals("")) {
            cleanEventCount += CodedOutputBuffer.computeStringSize(24, label);
        }
        if (enabled != false) {
            // The field 25 tag plus the single value byte that writeTo puts directly into the
            // buffer.
            cleanEventCount += CodedOutputBuffer.computeTagSize(25) + 1;
        }
        if (sourceId != null && !sourceId.equals("")) {
            cleanEventCount += CodedOutputBuffer.computeStringSize(26, sourceId);
        }
        return cleanEventCount;
    }

    /**
     * Takes the superclass copy, then gives the clone its own entries array, nested messages and
     * flags array so changing them does not affect this message; null or empty arrays are not
     * replaced, and the other fields are not copied here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ContactMessage clone;
        try {
            clone = (ContactMessage) super.cloneExtensions();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this failure is treated as impossible and
            // rethrown unchecked.
            throw new AssertionError(e);
        }
        if (entries != null && entries.length > 0) {
            clone.entries = new ContactEntry[entries.length];
            for (int i = 0; i < entries.length; i++) {
                ContactEntry element = entries[i];
                // Null slots stay null in the copied array.
                if (element != null) {
                    clone.entries[i] = (ContactEntry) element.clone();
                }
            }
        }
        if (details != null) {
            clone.details = (ContactDetails) details.clone();
        }
        if (attachment != null) {
            clone.attachment = (ContactAttachment) attachment.clone();
        }
        if (flags != null && flags.length > 0) {
            clone.flags = flags.clone();
        }
        return clone;
    }

    /**
     * Both clone hooks route to clone(), so every copy path gets the same deep copy.
     */
    @Override
    public BaseMessage cloneMessage() throws CloneNotSupportedException {
        return (ContactMessage) clone();
    }

    @Override
    public ExtendableMessage cloneExtensions() throws CloneNotSupportedException {
        return (ContactMessage) clone();
    }

    /**
     * Compares every field, nested messages with their own equals and arrays by content.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ContactMessage)) {
            return false;
        }
        ContactMessage other = (ContactMessage) o;
        if (timestampMillis != other.timestampMillis) {
            return false;
        }
        if (sequenceNumber != other.sequenceNumber) {
            return false;
        }
        if (displayName == null) {
            if (other.displayName != null) {
                return false;
            }
        } else if (!displayName.equals(other.displayName)) {
            return false;
        }
        if (sourceId == null) {
            if (other.sourceId != null) {
                return false;
            }
        } else if (!sourceId.equals(other.sourceId)) {
            return false;
        }
        if (!ProtoInternals.arraysEqual(entries, other.entries)) {
            return false;
        }
        if (!Arrays.equals(payload, other.payload)) {
            return false;
        }
        if (!Arrays.equals(signature, other.signature)) {
            return false;
        }
        if (mimeType == null) {
            if (other.mimeType != null) {
                return false;
            }
        } else if (!mimeType.equals(other.mimeType)) {
            return false;
        }
        if (locale == null) {
            if (other.locale != null) {
                return false;
            }
        } else if (!locale.equals(other.locale)) {
            return false;
        }
        if (details == null) {
            if (other.details != null) {
                return false;
            }
        } else if (!details.equals(other.details)) {
            return false;
        }
        if (status == null) {
            if (other.status != null) {
                return false;
            }
        } else if (!status.equals(other.status)) {
            return false;
        }
        if (timeoutMillis != other.timeoutMillis) {
            return false;
        }
        if (attachment == null) {
            if (other.attachment != null) {
                return false;
            }
        } else if (!attachment.equals(other.attachment)) {
            return false;
        }
        if (!Arrays.equals(thumbnail, other.thumbnail)) {
            return false;
        }
        if (label == null) {
            if (other.label != null) {
                return false;
            }
        } else if (!label.equals(other.label)) {
            return false;
        }
        // Null and empty flags count as equal: with flags null, an other.flags of length 0 passes,
        // and with flags empty, a null other.flags passes.
        if (flags != null && flags.length != 0 ? !Arrays.equals(flags, other.flags)
                : other.flags != null && other.flags.length != 0) {
            return false;
        }
        if (enabled != other.enabled) {
            return false;
        }
        // Null and empty extensions count as equal, matching hashCode's 0 for both.
        if (extensions == null || extensions.isEmpty()) {
            return other.extensions == null || other.extensions.isEmpty();
        } else {
            return extensions.equals(other.extensions);
        }
    }

    /**
     * Equal messages must hash alike, so each term follows an equals rule, such as 0 for null or
     * empty flags and extensions. The constant terms do not depend on the fields; 1231 and 1237
     * are the values Boolean.hashCode gives for true and false.
     */
    @Override
    public int hashCode() {
        int result = HashUtils.combineHash(527, 31, ContactMessage.class);
        result = result + (int) (timestampMillis ^ (timestampMillis >>> 32));
        result = 31 * result + (int) (sequenceNumber ^ (sequenceNumber >>> 32));
        result = 31 * result + 0;
        result = 31 * result + (displayName == null ? 0 : displayName.hashCode());
        result = 31 * result + 0;
        result = 31 * result + (sourceId == null ? 0 : sourceId.hashCode());
        result = 31 * result + 0;
        result = 31 * result + 1237;
        result = 31 * result + ProtoInternals.arrayHashCode(entries);
        result = 31 * result + Arrays.hashCode(payload);
        result = 31 * result + 0;
        result = 31 * result + Arrays.hashCode(signature);
        result = 31 * result + (mimeType == null ? 0 : mimeType.hashCode());
        result = 31 * result + (locale == null ? 0 : locale.hashCode());
        result = 31 * result + (details == null ? 0 : details.hashCode());
        result = 31 * result + (status == null ? 0 : status.hashCode());
        result = 31 * result + (int) (timeoutMillis ^ (timeoutMillis >>> 32));
        result = 31 * result + (attachment == null ? 0 : attachment.hashCode());
        result = 31 * result + Arrays.hashCode(thumbnail);
        result = 31 * result + (label == null ? 0 : label.hashCode());
        result = 31 * result + 0;
        result = 31 * result + (flags != null && flags.length != 0 ? Arrays.hashCode(flags) : 0);
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (enabled ? 1231 : 1237);
        return 31 * result + (extensions == null || extensions.isEmpty() ? 0 : extensions.hashCode());
    }
}
