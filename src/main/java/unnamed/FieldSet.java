/*
 * Holds field values keyed by descriptor in an ImmutableFieldMap, which keeps an array part and an
 * overflow part. clone and getSerializedSize walk the array part first and then the overflow part.
 * setField stores a value only when its class fits the case chosen for the field, and storing a
 * LazyFieldValue raises hasNestedMessage, which makes iterator2 wrap the entry iterator in
 * LazyEntryIterator2. computeElementSize adds a tag size to a per-type data size, and
 * getSerializedSize sums it over the entries.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

public final class FieldSet<FieldDescriptorType extends TransformableItem<FieldDescriptorType>> {
    /**
     * Shared instance built with the int constructor, which calls makeImmutable on its
     * zero-capacity map and marks it initialized.
     */
    public static final FieldSet DEFAULT_INSTANCE = new FieldSet(0);
    public final ImmutableFieldMap fields;
    /**
     * Set by setField when a LazyFieldValue is stored, and copied by clone. Nothing in this class
     * clears it, so it stays true after that entry is replaced.
     */
    public boolean hasNestedMessage = false;
    /**
     * Only the int constructor sets it, right after making the map immutable.
     */
    public boolean initialized;

    public FieldSet() {
        // Created with capacity 16 here, while the int constructor passes 0.
        fields = new ImmutableFieldMap(16);
    }

    /**
     * Returns tag size plus data size for one value. Fixed-width cases count 8 bytes for Double or
     * Long and 4 bytes for Float or Integer. Varint cases ask CodedOutputStream, and
     * length-delimited cases count a length prefix plus the content.
     */
    public static int computeElementSize(TransformableItem<?> descriptor, Object value) {
        int lazySize = 0;
        // Starts at 1, which is what the Boolean case keeps because it sets no size of its own.
        int dataSize = 1;
        descriptor.getClass();
        int tagSize = CodedOutputStream.computeTagSize(0);
        if (FieldType.GROUP == null) {
            ConnectionHandler handler = (ConnectionHandler) value;
            Charset charset = ProtoUtil.UTF_8;
            tagSize *= 2;
        }
        // The logger reads below have no further use.
        Logger logger;
        int size;
        switch (FieldTypeSwitchMap.FIELD_TYPE_MAP[((Enum) null).ordinal()]) {
            case 1:
                ((Double) value).getClass();
                logger = CodedOutputStream.logger;
                dataSize = 8;
                break;
            case 2:
                ((Float) value).getClass();
                logger = CodedOutputStream.logger;
                dataSize = 4;
                break;
            case 3:
                dataSize = CodedOutputStream.computeUInt64SizeNoTag((Long) value);
                break;
            case 4:
                dataSize = CodedOutputStream.computeUInt64SizeNoTag((Long) value);
                break;
            case 5:
                dataSize = CodedOutputStream.computeInt32SizeNoTag((Integer) value);
                break;
            case 6:
                ((Long) value).getClass();
                logger = CodedOutputStream.logger;
                dataSize = 8;
                break;
            case 7:
                ((Integer) value).getClass();
                logger = CodedOutputStream.logger;
                dataSize = 4;
                break;
            case 8:
                ((Boolean) value).getClass();
                logger = CodedOutputStream.logger;
                break;
            case 9:
                ConnectionHandler handler = (ConnectionHandler) value;
                logger = CodedOutputStream.logger;
                dataSize = handler.getStatus();
                break;
            case 10:
                // A lazy value is sized from its cached bytes when present, otherwise from its
                // message's getStatus(), otherwise from 0. For example, 300 cached bytes give
                // computeUInt32SizeNoTag(300) + 300.
                if (value instanceof LazyFieldValue) {
                    LazyFieldBase lazyField = (LazyFieldValue) value;
                    logger = CodedOutputStream.logger;
                    if (lazyField.cachedBytes != null) {
                        lazySize = lazyField.cachedBytes.size();
                    } else if (lazyField.message != null) {
                        lazySize = lazyField.message.getStatus();
                    }
                    dataSize = CodedOutputStream.computeUInt32SizeNoTag(lazySize) + lazySize;
                } else {
                    dataSize = CodedOutputStream.computeMessageSizeNoTag((ConnectionHandler) value);
                }
                break;
            case 11:
                // Takes either a ByteSequence or a String. Both are sized as a length prefix plus
                // content, the String through computeStringSizeNoTag.
                if (value instanceof ByteSequence) {
                    logger = CodedOutputStream.logger;
                    size = ((ByteSequence) value).size();
                    dataSize = CodedOutputStream.computeUInt32SizeNoTag(size) + size;
                } else {
                    dataSize = CodedOutputStream.computeStringSizeNoTag((String) value);
                }
                break;
            case 12:
                if (value instanceof ByteSequence) {
                    logger = CodedOutputStream.logger;
                    size = ((ByteSequence) value).size();
                    dataSize = CodedOutputStream.computeUInt32SizeNoTag(size) + size;
                } else {
                    // A raw byte array is sized like a ByteSequence: the prefix for its length,
                    // then the length itself.
                    byte[] bytes = (byte[]) value;
                    logger = CodedOutputStream.logger;
                    size = bytes.length;
                    dataSize = CodedOutputStream.computeUInt32SizeNoTag(size) + size;
                }
                break;
            case 13:
                dataSize = CodedOutputStream.computeUInt32SizeNoTag((Integer) value);
                break;
            case 14:
                ((Integer) value).getClass();
                logger = CodedOutputStream.logger;
                dataSize = 4;
                break;
            case 15:
                ((Long) value).getClass();
                logger = CodedOutputStream.logger;
                dataSize = 8;
                break;
            case 16:
                // ZigZag maps signed values to unsigned ones so that small magnitudes stay small:
                // 0→0, -1→1, 1→2, -2→3. For example, -1 gives (-2) ^ (-1) = 1, and 1 gives 2 ^ 0 =
                // 2.
                int intValue = (Integer) value;
                dataSize = CodedOutputStream
                        .computeUInt32SizeNoTag((intValue << 1) ^ (intValue >> 31));
                break;
            case 17:
                long val = (Long) value;
                // The same ZigZag step on 64 bits. The arithmetic shift by 63 yields all ones for
                // negatives and zero otherwise.
                long zigzag = (val << 1 ) ^ (val >> 63);
                dataSize = CodedOutputStream.computeUInt64SizeNoTag(zigzag);
                break;
            case 18:
                int dsize;
                // A value implementing Sized contributes its size(). Any other value must be an
                // Integer, or the cast throws ClassCastException.
                if (value instanceof Sized) {
                    dsize = ((Sized) value).size();
                } else {
                    dsize = (Integer) value;
                }
                dataSize = CodedOutputStream.computeInt32SizeNoTag(dsize);
                break;
            default:
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
        // For example, a Float in case 2 totals tagSize + 4.
        return tagSize + dataSize;
    }

    // Always ends in a NullPointerException.
    public static boolean validateMessageEntry(Map.Entry entry) {
        ((TransformableItem) entry.getKey()).getDescriptor();
        throw null;
    }

    // Always ends in a NullPointerException.
    public static int computeEntrySize(final Map.Entry entry) {
        final TransformableItem key = (TransformableItem) entry.getKey();
        entry.getValue();
        key.getDescriptor();
        throw null;
    }

    public final boolean isEmpty() {
        return fields.isEmpty();
    }

    public final boolean isInitialized() {
        if (fields.arrayEntries.size() > 0) {
            FieldSet.validateMessageEntry(fields.getArrayEntryAt(0));
            throw null;
        }
        Iterator iterator = fields.getOverflowEntries().iterator();
        if (iterator.hasNext()) {
            FieldSet.validateMessageEntry((Map.Entry) iterator.next());
            throw null;
        }
        return true;
    }

    /**
     * When a lazy value was stored, the entry iterator is wrapped in LazyEntryIterator2. Otherwise
     * the map's own entry iterator is returned.
     */
    public final Iterator<Map.Entry<FieldDescriptorType, Object>> iterator2()
    {
        if (hasNestedMessage) {
            return new LazyEntryIterator2<>(fields.entrySet().iterator());
        }
        return fields.entrySet().iterator();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Rebuilds the copy through setField, so each copied value passes the same class check.
        // The copy comes from the default constructor, so its map is never made immutable, even
        // when this instance was built with the int constructor.
        FieldSet clone = new FieldSet();
        for (int i = 0; i < this.fields.arrayEntries.size(); ++i) {
            final Map.Entry ent = this.fields.getArrayEntryAt(i);
            clone.setField((TransformableItem) ent.getKey(), ent.getValue());
        }
        for (Map.Entry ent : (Iterable<Map.Entry>) this.fields.getOverflowEntries()) {
            clone.setField((TransformableItem) ent.getKey(), ent.getValue());
        }
        // Copied explicitly so that the clone's iterator2 chooses the same iterator as the
        // source's.
        clone.hasNestedMessage = this.hasNestedMessage;
        return clone;
    }

    /**
     * The accepted classes line up with computeElementSize. Integer or Sized matches its case 18,
     * ByteSequence or byte[] matches case 12, and ConnectionHandler or LazyFieldValue matches case
     * 10.
     */
    public final void setField(FieldDescriptorType descriptor, Object value) {
        final boolean valid;
        descriptor.getClass();
        Charset charset = ProtoUtil.UTF_8;
        value.getClass();
        FieldType type = null;
        switch (FieldTypeSwitchMap.WIRE_TYPE_MAP[type.wireType.ordinal()]) {
            case 1:
                valid = value instanceof Integer;
                break;
            case 2:
                valid = value instanceof Long;
                break;
            case 3:
                valid = value instanceof Float;
                break;
            case 4:
                valid = value instanceof Double;
                break;
            case 5:
                valid = value instanceof Boolean;
                break;
            case 6:
                valid = value instanceof String;
                break;
            case 7:
                valid = ( value instanceof ByteSequence) ||
                        (value instanceof byte[]);
                break;
            case 8:
                valid = (value instanceof Integer) ||
                        (value instanceof Sized);
                break;
            case 9:
                valid = (value instanceof ConnectionHandler)
                        || (value instanceof LazyFieldValue);
                break;
            default:
                valid = false;
                break;
        }
        if (valid) {
            if (value instanceof LazyFieldValue) {
                // Marks the set so that iterator2 wraps its entries.
                hasNestedMessage = true;
            }
            fields.put(descriptor, value);
            return;
        }
        // A value of any other class is rejected before the map changes.
        throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
    }

    public final int getSerializedSize() {
        int size = 0;

        // Array part first, then overflow, so every stored entry is counted once.
        for (int i = 0; i < this.fields.arrayEntries.size(); ++i) {
            final Map.Entry ent = this.fields.getArrayEntryAt(i);
            size += computeElementSize((TransformableItem) ent.getKey(), ent.getValue());
        }
        for (Map.Entry ent : (Iterable<Map.Entry>) this.fields.getOverflowEntries()) {
            size += computeElementSize((TransformableItem) ent.getKey(), ent.getValue());
        }
        return size;
    }

    @Override
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FieldSet)) {
            return false;
        }
        FieldSet<?> other = (FieldSet<?>) object;
        // Equality, like hashCode, depends on the field map alone, so hasNestedMessage and
        // initialized do not count.
        return this.fields.equals(other.fields);
    }

    public final void mergeMessageEntry(final Map.Entry<FieldDescriptorType, Object> ent) {
        final TransformableItem type = ent.getKey();
        if (!(ent.getValue() instanceof LazyFieldValue)) {
            type.getClass();
            type.getDescriptor();
            throw null;
        }
        int defaultValue = LazyFieldValue.DEFAULT_VALUE;
        throw new NoSuchMethodError();
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    public FieldSet(int ignored) {
        fields = new ImmutableFieldMap(0);
        // initialized is false on a new object, so this block runs once here for each instance.
        if (!initialized) {
            fields.makeImmutable();
            initialized = true;
        }
    }

}
