/*
 * Stores protobuf fields that matched no known schema as parallel arrays of wire tags and values,
 * in the order they were added. addField appends while the set is mutable. getSerializedSize sums
 * each field's encoded size by wire type and caches the total. writeTo emits the fields through a
 * CodedOutputStreamWriter, recursing into nested sets for groups. equals and hashCode look only at
 * the first count entries, so spare array capacity is ignored.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * Keeps track of unknown fields in protobuf messages.
 */
public final class UnknownFieldSetLite {

    /**
     * Shared empty instance with zero-length arrays that is not mutable, so addField on it always
     * throws UnsupportedOperationException.
     */
    public static final UnknownFieldSetLite DEFAULT_INSTANCE = new UnknownFieldSetLite(
            0, new int[0], new Object[0], /* isMutable= */ false);

    /**
     * count is the number of used slots, and entries past it are spare capacity. Each tag packs
     * the field number above its low three wire-type bits.
     */
    public int count;
    public int[] tags;
    public Object[] values;
    // False for sets that must not be modified
    public boolean mutable;

    /**
     * -1 marks a size not yet computed; getSerializedSize fills it in on its first call.
     */
    public int memoizedSize;

    public UnknownFieldSetLite() {
        // A new set starts mutable with room for eight fields.
        this(0, new int[8], new Object[8], true);
    }

    public UnknownFieldSetLite(
            int count,
            int[] tags,
            Object[] objects,
            boolean isMutable) {
        this.memoizedSize = -1;
        this.count = count;
        this.tags = tags;
        this.values = objects;
        this.mutable = isMutable;
    }

    /** Appends a field with the given tag and value, growing the arrays when full. */
    public final void addField(int tag, Object value) {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }

        // Growth example: full at 8 gives increment 4 (8>>1) and a new size of 12, and full at 12
        // grows to 18. Below 4 the increment is 8, so a set built with zero-length arrays grows to
        // 8 on its first add.
        if (count == tags.length) {
            int increment = count < 4 ? 8 : count >> 1;
            int newSize = count + increment;
            
            tags = Arrays.copyOf(tags, newSize);
            values = Arrays.copyOf(values, newSize);
        }

        tags[count] = tag;
        values[count] = value;
        count++;
    }

    /**
     * Returns the serialized size of these fields, computed on the first call and cached.
     * @return size
     */
    public final int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < count; i++) {
            // Example: tag 26 (binary 11010) gives field number 3 and wire type 2, a
            // length-delimited bytes field.
            int tag = tags[i];
            int fieldNumber = tag >>> 3;

            // the low three bits of the tag hold the wire type
            switch (tag & 7) {
                // Wire type 0 values must be Long, type 2 ByteSequence and type 3 a nested
                // UnknownFieldSetLite. Types 1 and 5 need only the field number, since their
                // payloads are fixed at 8 and 4 bytes.
                case 0:
                    size += CodedOutputStream.computeInt64Size(fieldNumber, (Long) values[i]);
                    break;
                case 1:
                    size += CodedOutputStream.computeFixed64Size(fieldNumber);
                    break;
                case 2:
                    size += CodedOutputStream.computeBytesSize(
                            fieldNumber, (ByteSequence) values[i]);
                    break;
                case 3:
                    // A group is framed by a start tag and an end tag of equal size, hence the
                    // doubled tag size plus the nested set's own size.
                    size += CodedOutputStream.computeTagSize(fieldNumber) * 2
                            + ((UnknownFieldSetLite) values[i]).getSerializedSize();
                    break;
                case 5:
                    size += CodedOutputStream.computeFixed32Size(fieldNumber);
                    break;
                // Wire types 4, 6 and 7 are not accepted here and raise IllegalStateException.
                default:
                    throw new IllegalStateException(
                            new InvalidWireTypeException("Protocol message tag had invalid wire type."));
            }
        }

        // Once cached, later calls return this total at once.
        memoizedSize = size;

        return size;
    }

    /** Serializes the set and writes it to {@code output}. */
    public final void writeTo(OutputWriter output) throws IOException {
        // An empty set writes nothing.
        if (count == 0) {
            return;
        }

        for (int i = 0; i < count; ++i) {
            int tag = tags[i];
            Object value = values[i];

            int fieldNumber = tag >>> 3;

            switch (tag & 7) {
                case 0:
                    // Values are unboxed with casts matching the wire type: Long for types 0 and
                    // 1, Integer for type 5. A value of any other type throws ClassCastException.
                    long varintValue = (Long) value;
                    ((CodedOutputStreamWriter) output).writeInt64(fieldNumber, varintValue);
                    break;
                case 1:
                    long fixed64Value = (Long) value;
                    ((CodedOutputStreamWriter) output).writeFixed64(fieldNumber, fixed64Value);
                    break;
                case 5:
                    int intVal = (Integer) value;
                    ((CodedOutputStreamWriter) output).writeFixed32(fieldNumber, intVal);
                    break;
                case 2:
                    ((CodedOutputStreamWriter) output).writeBytes(fieldNumber, (ByteSequence) value);
                    break;
                case 3:
                    // The nested set is written between start-group and end-group markers for the
                    // same field number, matching the doubled tag size counted in
                    // getSerializedSize.
                    CodedOutputStreamWriter writer = (CodedOutputStreamWriter) output;
                    writer.startGroup(fieldNumber);
                    ((UnknownFieldSetLite) value).writeTo(output);
                    writer.endGroup(fieldNumber);
                    break;
                // Wire types other than 0, 1, 2, 3 and 5 fail with a RuntimeException that wraps
                // the parse exception.
                default:
                    throw new RuntimeException(ProtocolParseException.invalidWireTypeException());
            }
        }
    }

    // Never mutate the state of this object when accessing its hash code.
    @Override
    public final int hashCode() {
        // The hash mixes count, a hash of the tags and a hash of the values, and each loop stops
        // at count so unused slots do not affect it.
        int hashCode = 17;
        hashCode = hashCode * 31 + count;
        int rawHashCode = 17;
        {
            for (int i = 0; i < count; i++) {
                rawHashCode = rawHashCode * 31 + tags[i];
            }
        }
        hashCode = (hashCode * 31) + rawHashCode;
        rawHashCode = 17;
        {
            for (int i = 0; i < count; i++) {
                rawHashCode = rawHashCode * 31 + values[i].hashCode();
            }
        }
        return hashCode * 31 + rawHashCode;
    }

    // Never mutate the state of this object when accessing its equals method.
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSetLite)) {
            return false;
        }
        UnknownFieldSetLite other = (UnknownFieldSetLite) obj;

        // Counts are compared first, then tags, then values pairwise with equals. Order matters,
        // so the same fields added in a different order are not equal.
        if (count != other.count) {
            return false;
        }

        int[] tags = this.tags;
        int[] otherTags = other.tags;
        for (int i = 0; i < count; i++) {
            if (tags[i] != otherTags[i]) {
                return false;
            }
        }

        Object[] objects = this.values;
        Object[] otherObjects = other.values;
        for (int i = 0; i < count; i++) {
            if (!objects[i].equals(otherObjects[i])) {
                return false;
            }
        }

        return true;
    }
}
