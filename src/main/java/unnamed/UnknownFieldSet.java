/*
 * Stores fields as parallel arrays of wire tags and boxed values, in insertion order. addField
 * appends to a mutable set. writeTo and getSerializedSize both decode each tag into a field number
 * and a wire type, then recurse into group values, which are nested sets. The serialized size is
 * cached in memoizedSize; equals and hashCode look only at the first count entries.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSet {

    /**
     * The shared empty instance is immutable, so addField on it throws.
     */
    public static final UnknownFieldSet DEFAULT_INSTANCE =
            new UnknownFieldSet(0, new int[0], new Object[0], false /* mutable */);

    /**
     * Serialized size if memoized. -1 means unknown.
     */
    public int memoizedSize = -1;
    /**
     * The number of elements in the set.
     */
    public int count;
    /**
     * The tags. Elements {@code [0, count)} are valid.
     */
    public int[] tags;
    /**
     * The boxed values. Elements {@code [0, count)} are valid.
     */
    public Object[] values;
    /**
     * Whether this set can be modified.
     */
    public boolean mutable;

    /**
     * Creates a new, empty, mutable set.
     */
    public UnknownFieldSet() {
        // A new set starts with room for eight fields.
        this(0, new int[8], new Object[8], true);
    }

    /**
     * Adds a field to the end of the set, growing the arrays when they are full.
     */
    public final void addField(int tag, Object value) {
        // Immutable sets reject every addition.
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        if (count == tags.length) {
            // Small sets grow by 8 and larger ones by half their size. A full set of 8 grows to
            // 12, then to 18.
            int growth = count < 4 ? 8 : count >> 1;
            int newLength = count + growth;
            tags = Arrays.copyOf(tags, newLength);
            values = Arrays.copyOf(values, newLength);
        }
        // Fill in the next space.
        tags[count] = tag;
        values[count] = value;
        count++;
    }


    /**
     * Serializes the set and writes it to {@code writer}.
     */
    public final void writeTo(UnknownFieldSetWriter writer)
            throws IOException {
        // An empty set writes nothing.
        if (count == 0) {
            return;
        }

        for (int i = 0; i < count; i++) {
            int tag = tags[i];
            final Object value = values[i];
            // The low three bits hold the wire type, the rest the field number.
            int tagFieldNumber = tag >>> 3;
            switch (tag & 7) {
                case 0:
                    ((CodedOutputWriter) writer).writeUInt64(tagFieldNumber, (Long) value);
                    break;
                case 1:
                    ((CodedOutputWriter) writer).writeFixed64(tagFieldNumber, (Long) value);
                    break;
                case 2:
                    ((CodedOutputWriter) writer).writeBytes(tagFieldNumber, (ByteSequence) value);
                    break;
                case 3:
                    CodedOutputWriter groupWriter = (CodedOutputWriter) writer;
                    groupWriter.writeGroupStart(tagFieldNumber);
                    ((UnknownFieldSet) value).writeTo(writer);
                    groupWriter.writeGroupEnd(tagFieldNumber);
                    break;
                case 5:
                    ((CodedOutputWriter) writer).writeFixed32(tagFieldNumber, (Integer) value);
                    break;
                // Wire type 4 and types 6 and 7 have no case, so they throw.
                default:
                    throw new RuntimeException(ProtoErrors.unknownTagMessage());
            }
        }
    }

    public final int getSerializedSize() {
        int memoizedSize = this.memoizedSize;
        // A value other than -1 is returned as is, without recomputing.
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        for (int i = 0; i < count; i++) {
            int tag = tags[i];
            Object obj = values[i];
            int tagFieldNumber = tag >>> 3;
            switch (tag & 7) {
                case 0:
                    size += CodedSizes.uint64Size(tagFieldNumber, (Long) obj);
                    continue;
                case 1:
                    // Fixed 64-bit and 32-bit sizes depend only on the field number, not on the
                    // value.
                    size += CodedSizes.fixed64Size(tagFieldNumber);
                    continue;
                case 2:
                    size += CodedSizes.bytesSize(tagFieldNumber, (ByteSequence) obj);
                    continue;
                case 3:
                    // A group counts its tag twice, once for the start marker and once for the end
                    // marker, plus the nested set's own size.
                    size = (CodedSizes.groupTagSize(tagFieldNumber) << 1) + ((UnknownFieldSet) obj)
                            .getSerializedSize() + size;
                    continue;
                case 5:
                    size += CodedSizes.fixed32Size(tagFieldNumber);
                    continue;
                default:
                    throw new IllegalStateException(ProtoErrors.unknownTagMessage());
            }
        }

        // The result is cached, so later calls return it directly.
        this.memoizedSize = size;
        return size;

    }

    @Override
    public final boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null) {
            return false;
        }
        if (!(object instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet rhs = (UnknownFieldSet) object;
        // Only entries in [0, count) are compared, so spare array capacity, mutability and the
        // cached size don't affect equality.
        if (count == rhs.count) {
            int[] tags = this.tags;
            int[] tags2 = rhs.tags;
            for (int i = 0; i < count; i++) {
                if (tags[i] != tags2[i]) {
                    return false;
                }
            }
            Object[] values = this.values;
            Object[] values2 = rhs.values;
            int valueCount = count;
            for (int i = 0; i < valueCount; i++) {
                if (!values[i].equals(values2[i])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same count, tags and values that equals compares. An empty set always hashes
        // to 506991.
        int hashCode = 17 * 31 + this.count;
        int result = hashCode * 31;
        int[] tags = this.tags;
        int tagCount = this.count;
        int tagsHash = 17;
        for (int i = 0; i < tagCount; i++) {
            tagsHash = (tagsHash * 31) + tags[i];
        }
        hashCode = result + tagsHash;
        hashCode *= 31;
        int valuesHash = 17;
        Object[] values = this.values;
        int valueCount = this.count;
        for (int i = 0; i < valueCount; i++) {
            valuesHash = (valuesHash * 31) + values[i].hashCode();
        }
        return hashCode + valuesHash;
    }

    public UnknownFieldSet(
            int count,
            int[] tags,
            Object[] values,
            boolean mutable) {
        // The arrays are stored as passed, not copied, and count must not exceed their length.
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }
}
