/*
 * Protocol-buffer message with four repeated fields: int64 values (field 1), int64 packedValues
 * (field 2), ValuesMessage segments (field 3) and RepeatedLongMessage markers (field 4). writeTo
 * emits each element with its own tag, and computeSerializedSize counts the same bytes. mergeFrom
 * appends what it reads to the existing arrays and accepts fields 1 and 2 either one value per tag
 * or length-delimited. Unknown fields go to the superclass, and equals and hashCode cover the four
 * arrays plus any non-empty unknown fields.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;

public final class LongArrayMessage extends ExtendableMessage2<LongArrayMessage> {

    /**
     * Starts as a shared empty array rather than null, though the write and size code also accept
     * null.
     */
    public long[] values = CoroutineUtils2.EMPTY_LONGS;

    public long[] packedValues = CoroutineUtils2.EMPTY_LONGS;

    public ValuesMessage[] segments;

    public RepeatedLongMessage[] markers;

    public LongArrayMessage() {
        super();
        // Shared empty arrays are created lazily, using double-checked locking.
        if (ValuesMessage.emptyArray == null) {
            // The outer null test skips the lock once the array exists; the inner one stops two
            // threads from both creating it.
            synchronized (ProtoUtil2.EMPTY_ARRAY_LOCK) {
                if (ValuesMessage.emptyArray == null) {
                    ValuesMessage.emptyArray = new ValuesMessage[0];
                }
            }
        }
        this.segments = ValuesMessage.emptyArray;
        if (RepeatedLongMessage.emptyArray == null) {
            synchronized (ProtoUtil2.EMPTY_ARRAY_LOCK) {
                if (RepeatedLongMessage.emptyArray == null) {
                    RepeatedLongMessage.emptyArray = new RepeatedLongMessage[0];
                }
            }
        }
        this.markers = RepeatedLongMessage.emptyArray;
        // No unknown fields yet, and the size cache is set to -1, a value no encoded size can
        // take.
        this.unknownFields = null;
        this.serializedSizeCache = -1;
    }

    @Override
    public final void writeTo(final OutputWriter outputWriter) throws IOException {
        if (this.values != null && this.values.length > 0) {
            for (int i = 0; i < this.values.length; i++) {
                // Tag (1, 0) is field 1 with varint wire type, written once per element. Field 2
                // below likewise writes one wire-type-0 tag per element, not a packed block.
                outputWriter.writeTag(1, 0);
                outputWriter.writeInt64SimpleNoTag(this.values[i]);
            }
        }
        if (this.packedValues != null && this.packedValues.length > 0) {
            for (int i = 0; i < this.packedValues.length; i++) {
                outputWriter.writeTag(2, 0);
                outputWriter.writeInt64SimpleNoTag(this.packedValues[i]);
            }
        }
        if (this.segments != null && this.segments.length > 0) {
            for (int i = 0; i < this.segments.length; i++) {
                final ValuesMessage refs = this.segments[i];
                if (refs != null) {
                    // Null entries in the message arrays are skipped here and in
                    // computeSerializedSize.
                    outputWriter.writeMessage(3, refs);
                }
            }
        }
        if (this.markers != null && this.markers.length > 0) {
            for (int i = 0; i < this.markers.length; i++) {
                final RepeatedLongMessage v = this.markers[i];
                if (v != null) {
                    outputWriter.writeMessage(4, v);
                }
            }
        }
        // Unknown fields held by the superclass are written after all known fields.
        super.writeTo(outputWriter);
    }

    @Override
    public final int computeSerializedSize() {
        // Must count exactly the bytes writeTo emits, field by field.
        int size = super.computeSerializedSize();
        if (this.values != null && this.values.length > 0) {
            int dataSize = 0;
            for (int k = 0; k < this.values.length; k++) {
                final long j = this.values[k];
                dataSize += OutputWriter.computeInt64SimpleSize(j);
            }
            size += dataSize;
            // Each element adds one byte for its key: the keys 8 and 16 are below 128, so they fit
            // a single varint byte.
            size += 1 * this.values.length;
        }
        if (this.packedValues != null && this.packedValues.length > 0) {
            int dataSize = 0;
            for (int k = 0; k < this.packedValues.length; k++) {
                final long j = this.packedValues[k];
                dataSize += OutputWriter.computeInt64SimpleSize(j);
            }
            size += dataSize;
            size += 1 * this.packedValues.length;
        }
        if (this.segments != null && this.segments.length > 0) {
            for (int k = 0; k < this.segments.length; k++) {
                final ValuesMessage refs = this.segments[k];
                if (refs != null) {
                    size += OutputWriter.computeMessageSize(3, refs);
                }
            }
        }
        if (this.markers != null && this.markers.length > 0) {
            for (int k = 0; k < this.markers.length; k++) {
                final RepeatedLongMessage v = this.markers[k];
                if (v != null) {
                    size += OutputWriter.computeMessageSize(4, v);
                }
            }
        }
        return size;
    }

    @Override
    public final ProtoMessage mergeFrom(final InputReader inputReader) throws IOException {
        while (true) {
            // A tag is (field << 3) | wire type: 8 and 10 are field 1 as varint and
            // length-delimited, 16 and 18 are field 2, and 26 and 34 are fields 3 and 4 as
            // embedded messages.
            final int i = inputReader.readTag();
            switch (i) {
                default: {
                    // Tags with no case go to the superclass; if it declines one, parsing stops
                    // and the message is returned as read so far.
                    if (!super.parseUnknownField(inputReader, i)) {
                        return this;
                    }
                    break;
                }
                case 0: {
                    // Tag 0 has field number 0, which no valid field uses, and ends parsing.
                    return this;
                }
                case 8: {
                    // long
                    final int tagRepeatCount = CoroutineUtils2.countRepeats(inputReader, 8);
                    // The array grows once by countRepeats' result, and new values go after the
                    // existing ones. Between values the loop consumes the next tag-8 key, but not
                    // after the last, so the outer readTag sees the next field. Example: 2
                    // existing values and 3 repeats give a 5-long array with slots 2 to 4 filled.
                    final int idx = this.values == null ? 0 : this.values.length;
                    final long[] newArray = new long[idx + tagRepeatCount];
                    if (idx != 0) {
                        System.arraycopy(this.values, 0, newArray, 0, idx);
                    }
                    for (int x = idx; x < idx + tagRepeatCount - 1; ++x) {
                        newArray[x] = inputReader.readInt64Simple();
                        inputReader.readTag();
                    }
                    newArray[idx + tagRepeatCount - 1] = inputReader.readInt64Simple();
                    this.values = newArray;
                    break;
                }
                case 10: {
                    // packed long
                    final int packedLimit = inputReader.pushLimit(inputReader.readRawVarint32());
                    final int old = inputReader.oldLimit;
                    int count = 0;
                    // The payload is read once within the pushed limit just to count values; count
                    // values are then read into the slots after the existing ones.
                    while (inputReader.getBytesUntilLimit() > 0) {
                        inputReader.readInt64Simple();
                        count++;
                    }
                    inputReader.popLimit(old);
                    final int idx2 = this.values == null ? 0 : this.values.length;
                    final long[] newArray2 = new long[idx2 + count];
                    if (idx2 != 0) {
                        System.arraycopy(this.values, 0, newArray2, 0, idx2);
                    }
                    for (int x2 = idx2; x2 < idx2 + count; ++x2) {
                        newArray2[x2] = inputReader.readInt64Simple();
                    }
                    this.values = newArray2;
                    inputReader.limit = packedLimit;
                    int pos = inputReader.bufferPos + inputReader.bufferSizeAfterLimit;
                    inputReader.bufferPos = pos;
                    if (pos > packedLimit) {
                        inputReader.bufferSizeAfterLimit = pos - packedLimit;
                        pos -= inputReader.bufferSizeAfterLimit;
                        inputReader.bufferPos = pos;
                        break;
                    }
                    inputReader.bufferSizeAfterLimit = 0;
                    break;
                }
                case 16: {
                    // Same append scheme as tag 8, applied to packedValues.
                    final int tagRepeatCount = CoroutineUtils2.countRepeats(inputReader, 16);
                    final int idx3 = this.packedValues == null ? 0 : this.packedValues.length;
                    final long[] newArray3 = new long[idx3 + tagRepeatCount];
                    if (idx3 != 0) {
                        System.arraycopy(this.packedValues, 0, newArray3, 0, idx3);
                    }
                    for (int x3 = idx3; x3 < idx3 + tagRepeatCount - 1; ++x3) {
                        newArray3[x3] = inputReader.readInt64Simple();
                        inputReader.readTag();
                    }
                    newArray3[idx3 + tagRepeatCount - 1] = inputReader.readInt64Simple();
                    this.packedValues = newArray3;
                    break;
                }
                case 18: {
                    // packed long
                    final int arrayLimit = inputReader.pushLimit(inputReader.readRawVarint32());
                    final int old = inputReader.oldLimit;
                    int count = 0;
                    // Length-delimited field 2, handled like tag 10 but appending to packedValues.
                    while (inputReader.getBytesUntilLimit() > 0) {
                        inputReader.readInt64Simple();
                        count++;
                    }
                    inputReader.popLimit(old);
                    final int idx2 = this.packedValues == null ? 0 : this.packedValues.length;
                    final long[] newArray2 = new long[idx2 + count];
                    if (idx2 != 0) {
                        System.arraycopy(this.packedValues, 0, newArray2, 0, idx2);
                    }
                    for (int x4 = idx2; x4 < idx2 + count; ++x4) {
                        newArray2[x4] = inputReader.readInt64Simple();
                    }
                    this.packedValues = newArray2;
                    inputReader.limit = arrayLimit;
                    int pos = inputReader.bufferPos + inputReader.bufferSizeAfterLimit;
                    inputReader.bufferPos = pos;
                    if (pos > arrayLimit) {
                        inputReader.bufferSizeAfterLimit = pos - arrayLimit;
                        pos -= inputReader.bufferSizeAfterLimit;
                        inputReader.bufferPos = pos;
                        break;
                    }
                    inputReader.bufferSizeAfterLimit = 0;
                    break;
                }
                case 26: {
                    final int ic = CoroutineUtils2.countRepeats(inputReader, 26);
                    final int idx4 = this.segments == null ? 0 : this.segments.length;
                    final ValuesMessage[] refs = new ValuesMessage[idx4 + ic];
                    if (idx4 != 0) {
                        System.arraycopy(this.segments, 0, refs, 0, idx4);
                    }
                    // Each new segment is a fresh ValuesMessage filled by readMessage; earlier
                    // segments stay ahead of them.
                    for (int x5 = idx4; x5 < idx4 + ic - 1; ++x5) {
                        refs[x5] = new ValuesMessage();
                        inputReader.readMessage(refs[x5]);
                        inputReader.readTag();
                    }
                    // The last message is read without a following tag read, as in the long-array
                    // cases.
                    refs[idx4 + ic - 1] = new ValuesMessage();
                    inputReader.readMessage(refs[idx4 + ic - 1]);
                    this.segments = refs;
                    break;
                }
                case 34: {
                    final int marker = CoroutineUtils2.countRepeats(inputReader, 34);
                    final int idx5 = this.markers == null ? 0 : this.markers.length;
                    final RepeatedLongMessage[] longLLHMap = new RepeatedLongMessage[idx5 + marker];
                    if (idx5 != 0) {
                        System.arraycopy(this.markers, 0, longLLHMap, 0, idx5);
                    }
                    // Same append scheme for markers under tag 34.
                    for (int x6 = idx5; x6 < idx5 + marker - 1; ++x6) {
                        longLLHMap[x6] = new RepeatedLongMessage();
                        inputReader.readMessage(longLLHMap[x6]);
                        inputReader.readTag();
                    }
                    longLLHMap[idx5 + marker - 1] = new RepeatedLongMessage();
                    inputReader.readMessage(longLLHMap[idx5 + marker - 1]);
                    this.markers = longLLHMap;
                    break;
                }
            }
        }
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LongArrayMessage)) {
            return false;
        }
        final LongArrayMessage that = (LongArrayMessage) other;
        if (!ProtoUtil2.equals(this.values, that.values)) {
            return false;
        }
        if (!ProtoUtil2.equals(this.packedValues, that.packedValues)) {
            return false;
        }
        if (!ProtoUtil2.equals(this.segments, that.segments)) {
            return false;
        }
        if (!ProtoUtil2.equals(this.markers, that.markers)) {
            return false;
        }
        // Null and empty unknown-field sets count as equal; a non-empty set must equal the other
        // side's.
        if (this.unknownFields != null && !this.unknownFields.isEmpty()) {
            if (!this.unknownFields.equals(that.unknownFields)) {
                return false;
            }
        } else if (that.unknownFields != null && !that.unknownFields.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = HashCodes.classSeed(527, 31, LongArrayMessage.class);
        final Charset charset = ProtoUtil2.DEFAULT_CHARSET;
        // Null and empty long arrays both hash as 0; each step adds a field hash, then multiplies
        // by 31.
        result = 31 * (result + ((this.values == null || this.values.length == 0) ? 0 : Arrays.hashCode(this.values)));
        result = 31 * (result + ((this.packedValues == null || this.packedValues.length == 0) ? 0 : Arrays.hashCode(this.packedValues)));
        result = 31 * (result + ProtoUtil2.hashCode(this.segments));
        result = 31 * (result + ProtoUtil2.hashCode(this.markers));
        // Unknown fields are added only when non-empty, matching equals, and without a final
        // multiply.
        result += (this.unknownFields != null && !this.unknownFields.isEmpty()) ? this.unknownFields.hashCode() : 0;
        return result;
    }
}
