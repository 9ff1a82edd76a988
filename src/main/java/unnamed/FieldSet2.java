/*
 * Holds the field values of a protocol-buffer message, keyed by field descriptors, in an
 * ImmutableListMap that keeps some entries in an array and the rest as overflow entries. setField
 * type-checks values before they are stored. The size methods compute protobuf wire sizes from tag
 * sizes, varints and fixed widths. isInitialized2, clone and getSerializedSize each walk the array
 * part first and then the overflow entries. hasLazyField records that a LazyMessageField value is
 * stored, and iterator3 then wraps iteration in a LazyEntryIterator.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public final class FieldSet2<FieldDescriptorType extends SortableItem<FieldDescriptorType>> {
    /**
     * Shared empty instance, frozen by the int constructor.
     */
    public static final FieldSet2 DEFAULT_INSTANCE;
    public final ImmutableListMap fields;
    /**
     * Set by setField when a LazyMessageField value is stored, and copied by clone. Nothing in
     * this class clears it.
     */
    public boolean hasLazyField = false;
    public boolean makeImmutableDone;

    static {
        DEFAULT_INSTANCE = new FieldSet2(0);
    }

    // Builds the shared empty set, frozen right away.
    public FieldSet2(int i) {
        this.fields = new ImmutableListMap(0);
        // The flag starts false on a new object, so this branch always runs here. The flag records
        // that the map has been frozen.
        if (!this.makeImmutableDone) {
            this.fields.freeze();
            this.makeImmutableDone = true;
        }
    }

    public FieldSet2() {
        this.fields = new ImmutableListMap(16);
    }

    /**
     * Returns the tag size plus the payload size. A GROUP is delimited by a start tag and an end
     * tag, so its tag size is doubled. For example, field 1 has a 1-byte tag, so a group uses 2
     * bytes of tags around its body.
     */
    public static int computeElementSize(ProtoFieldType fieldType, int i, Object obj) {
        int size = WireSizes.tagSize(i);
        if (fieldType == ProtoFieldType.GROUP) {
            ProtoMessage message = (ProtoMessage) obj;
            Charset charset = Charsets2.DEFAULT_CHARSET;
            size <<= 1;
        }
        return computeSingularSize(fieldType, obj) + size;
    }

    /**
     * Checks that the Java class of the value matches the field's javaType. Any mismatch,
     * including an unknown javaType, throws IllegalArgumentException. BYTE_STRING accepts
     * ImmutableBytes or byte[], ENUM accepts Integer or ProtoEnumValue, and MESSAGE accepts a
     * ProtoMessage or a lazy field.
     */
    public static void checkFieldType(ProtoFieldType fieldType, Object obj) {
        boolean z;
        Charset charset = Charsets2.DEFAULT_CHARSET;
        // Forces a NullPointerException for a null value before the type switch.
        obj.getClass();
        switch (fieldType.javaType) {
            case INT:
                z = obj instanceof Integer;
                break;
            case LONG:
                z = obj instanceof Long;
                break;
            case FLOAT:
                z = obj instanceof Float;
                break;
            case DOUBLE:
                z = obj instanceof Double;
                break;
            case BOOLEAN:
                z = obj instanceof Boolean;
                break;
            case STRING:
                z = obj instanceof String;
                break;
            case BYTE_STRING:
                z = (obj instanceof ImmutableBytes) || (obj instanceof byte[]);
                break;
            case ENUM:
                z = (obj instanceof Integer) || (obj instanceof ProtoEnumValue);
                break;
            case MESSAGE:
                z = (obj instanceof ProtoMessage) || (obj instanceof LazyMessageField);
                break;
            default:
                z = false;
                break;
        }
        if (!z) {
            throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
        }
    }

    public static int computeFieldSize(SortableItem<?> sortableItem, Object obj) {
        ProtoFieldType attributes = sortableItem.getAttributes();
        int priority = sortableItem.getPriority();
        // isSelected marks a list value. If isVisible is also set, the list is sized as a single
        // tag, a varint length and the payloads back to back. For example, int32 values 1, 2 and 3
        // on field 4 give a 3-byte payload, plus 1 byte of length and 1 byte of tag, for 5 bytes
        // in total.
        if (sortableItem.isSelected()) {
            if (sortableItem.isVisible()) {
                int i = 0;
                for (Object element : (List) obj) {
                    i += computeSingularSize(attributes, element);
                }
                return WireSizes.varint32Size(i) + WireSizes.tagSize(priority) + i;
            }
            // Otherwise each element is sized with its own tag, as separate fields.
            int total = 0;
            for (Object element : (List) obj) {
                total += computeElementSize(attributes, priority, element);
            }
            return total;
        }
        return computeElementSize(attributes, priority, obj);
    }

    /**
     * Returns the payload size without the tag. Fixed-width types return constants (8, 4 or 1).
     * Varint types delegate to WireSizes. Strings, bytes and messages add a varint length prefix.
     * The casts throw ClassCastException if the value has the wrong type.
     */
    public static int computeSingularSize(ProtoFieldType fieldType, Object obj) {
        Logger logger;
        switch (fieldType) {
            case DOUBLE:
                ((Double) obj).getClass();
                logger = WireSizes.logger;
                return 8;
            case FLOAT:
                ((Float) obj).getClass();
                logger = WireSizes.logger;
                return 4;
            case INT64:
                return WireSizes.varint64Size(((Long) obj).longValue());
            case UINT64:
                return WireSizes.varint64Size(((Long) obj).longValue());
            case INT32:
                return WireSizes.int32Size(((Integer) obj).intValue());
            case FIXED64:
                ((Long) obj).getClass();
                logger = WireSizes.logger;
                return 8;
            case FIXED32:
                ((Integer) obj).getClass();
                logger = WireSizes.logger;
                return 4;
            case BOOL:
                ((Boolean) obj).getClass();
                logger = WireSizes.logger;
                return 1;
            case STRING:
                if (obj instanceof ImmutableBytes) {
                    ImmutableBytes bytes = (ImmutableBytes) obj;
                    logger = WireSizes.logger;
                    int size = bytes.size();
                    return WireSizes.varint32Size(size) + size;
                }
                return WireSizes.stringSize((String) obj);
            // A group carries no length prefix, because its end tag, counted in
            // computeElementSize, marks where it stops.
            case GROUP: {
                ProtoMessage message = (ProtoMessage) obj;
                logger = WireSizes.logger;
                return message.getSerializedSize();
            }
            case MESSAGE: {
                if (obj instanceof LazyMessageField) {
                    return WireSizes.lazyFieldSize((LazyMessageField) obj);
                }
                ProtoMessage message = (ProtoMessage) obj;
                logger = WireSizes.logger;
                int size = message.getSerializedSize();
                return WireSizes.varint32Size(size) + size;
            }
            case BYTES: {
                if (obj instanceof ImmutableBytes) {
                    ImmutableBytes bytes = (ImmutableBytes) obj;
                    logger = WireSizes.logger;
                    int size = bytes.size();
                    return WireSizes.varint32Size(size) + size;
                }
                byte[] bytes = (byte[]) obj;
                logger = WireSizes.logger;
                int length = bytes.length;
                return WireSizes.varint32Size(length) + length;
            }
            case UINT32:
                return WireSizes.varint32Size(((Integer) obj).intValue());
            case SFIXED32:
                ((Integer) obj).getClass();
                logger = WireSizes.logger;
                return 4;
            case SFIXED64:
                ((Long) obj).getClass();
                logger = WireSizes.logger;
                return 8;
            case SINT32:
                int intValue = ((Integer) obj).intValue();
                // ZigZag encoding maps signed values to unsigned ones so small negatives stay
                // short. For example, -1 becomes 1 and 1 becomes 2, each one byte long, whereas
                // int32 -1 would take the full negative varint width.
                return WireSizes.varint32Size((intValue >> 31) ^ (intValue << 1));
            case SINT64:
                long longValue = ((Long) obj).longValue();
                return WireSizes.varint64Size((longValue >> 63) ^ (longValue << 1));
            case ENUM:
                return obj instanceof ProtoEnumValue ? WireSizes.int32Size(((ProtoEnumValue) obj).getNumber()) : WireSizes.int32Size(((Integer) obj).intValue());
            default:
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
    }

    /**
     * Only message-typed fields can be uninitialized. A list needs every element to be
     * initialized. A singular LazyMessageField counts as initialized without being parsed. Any
     * other value type throws.
     */
    public static boolean isInitializedEntry(Map.Entry entry) {
        SortableItem sortableItem = (SortableItem) entry.getKey();
        if (sortableItem.getDetails() == FieldType2.MESSAGE) {
            if (sortableItem.isSelected()) {
                for (ProtoMessage message : (List<ProtoMessage>) entry.getValue()) {
                    if (!message.isInitialized()) {
                        return false;
                    }
                }
            } else {
                Object value = entry.getValue();
                if (value instanceof ProtoMessage) {
                    if (!((ProtoMessage) value).isInitialized()) {
                        return false;
                    }
                } else if (!(value instanceof LazyMessageField)) {
                    throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
                }
            }
        }
        return true;
    }

    public final boolean isEmpty() {
        return this.fields.isEmpty();
    }

    public final boolean isInitialized2() {
        for (int i = 0; i < this.fields.entries.size(); i++) {
            if (!isInitializedEntry(this.fields.getEntryAt(i))) {
                return false;
            }
        }
        for (Map.Entry entry : (Iterable<Map.Entry>) this.fields.getOverflowEntries()) {
            if (!isInitializedEntry(entry)) {
                return false;
            }
        }
        return true;
    }

    /**
     * When a lazy field is present, iteration goes through LazyEntryIterator instead of over the
     * raw entry set.
     */
    public final Iterator<Map.Entry<FieldDescriptorType, Object>> iterator3() {
        if (this.hasLazyField) {
            return new LazyEntryIterator<>(((MapEntrySet2) this.fields.entrySet()).iterator());
        }
        return ((MapEntrySet2) this.fields.entrySet()).iterator();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The copy is rebuilt through setField, so every value is checked again and each list is
        // copied into a new ArrayList rather than shared.
        FieldSet2 fieldSet2 = new FieldSet2();
        for (int i = 0; i < this.fields.entries.size(); i++) {
            Map.Entry entry = this.fields.getEntryAt(i);
            fieldSet2.setField((SortableItem) entry.getKey(), entry.getValue());
        }
        for (Map.Entry entry : (Iterable<Map.Entry>) this.fields.getOverflowEntries()) {
            fieldSet2.setField((SortableItem) entry.getKey(), entry.getValue());
        }
        fieldSet2.hasLazyField = this.hasLazyField;
        return fieldSet2;
    }

    public final void setField(FieldDescriptorType descriptor, Object obj) {
        // A list value is copied before it is stored, so later changes to the caller's list do not
        // reach this set. Every element is type-checked first, so one bad element rejects the
        // whole list before anything is stored.
        if (descriptor.isSelected()) {
            if (!(obj instanceof List)) {
                throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
            }
            ArrayList arrayList = new ArrayList();
            arrayList.addAll((List) obj);
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                checkFieldType(descriptor.getAttributes(), arrayList.get(i));
            }
            obj = arrayList;
        } else {
            checkFieldType(descriptor.getAttributes(), obj);
        }
        // Stored as-is. putEntry replaces any earlier value for the same descriptor.
        if (obj instanceof LazyMessageField) {
            this.hasLazyField = true;
        }
        this.fields.putEntry(descriptor, obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FieldSet2) {
            return this.fields.equals(((FieldSet2) obj).fields);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    public static int computeEntrySize(Map.Entry entry) {
        SortableItem sortableItem = (SortableItem) entry.getKey();
        Object value = entry.getValue();
        // Lists, packed fields and non-message fields use the normal size. A singular message is
        // sized as an item: start and end tags of field 1 (hence the shift), the field number as
        // uint32 field 2, and the message under field 3. SizeMath.combine adds these parts
        // together.
        if (sortableItem.getDetails() != FieldType2.MESSAGE || sortableItem.isSelected() || sortableItem.isVisible()) {
            return computeFieldSize(sortableItem, value);
        }
        boolean z = value instanceof LazyMessageField;
        int number = ((SortableItem) entry.getKey()).getPriority();
        if (z) {
            LazyMessageHolder holder = (LazyMessageField) value;
            int tagsSize = WireSizes.tagSize(1) << 1;
            int headerSize = WireSizes.uint32FieldSize(2, number) + tagsSize;
            int messageTagSize = WireSizes.tagSize(3);
            int size = holder.getSerializedSize();
            return SizeMath.combine(size, size, messageTagSize, headerSize);
        }
        ProtoMessage message = (ProtoMessage) value;
        int tagsSize = WireSizes.tagSize(1) << 1;
        int headerSize = WireSizes.uint32FieldSize(2, number) + tagsSize;
        int messageTagSize = WireSizes.tagSize(3);
        int size = message.getSerializedSize();
        return SizeMath.combine(size, size, messageTagSize, headerSize);
    }

    /**
     * Duplicable values are duplicated and byte arrays are copied, so merged data never shares a
     * mutable array with its source. Any other value is returned unchanged.
     */
    public static Object cloneIfBytes(Object obj) {
        if (obj instanceof Duplicable) {
            return ((Duplicable) obj).duplicate();
        }
        if (!(obj instanceof byte[])) {
            return obj;
        }
        byte[] source = (byte[]) obj;
        byte[] copy = new byte[source.length];
        System.arraycopy(source, 0, copy, 0, source.length);
        return copy;
    }

    public final void mergeFromEntry(Map.Entry<FieldDescriptorType, Object> entry) {
        Object merged;
        SortableItem key = entry.getKey();
        Object value = entry.getValue();
        if (value instanceof LazyMessageField) {
            int marker = LazyMessageField.INIT_MARKER;
            throw new NoSuchMethodError();
        }
        // For a list field, copies of the incoming elements are appended to the existing list, or
        // to a new list if the field has no value yet. They do not replace what is already there.
        if (key.isSelected()) {
            Object existingList = this.fields.get(key);
            if (existingList instanceof LazyMessageField) {
                int marker = LazyMessageField.INIT_MARKER;
                throw new NoSuchMethodError();
            }
            if (existingList == null) {
                existingList = new ArrayList();
            }
            for (Object element : (List) value) {
                ((List) existingList).add(cloneIfBytes(element));
            }
            this.fields.putEntry(key, existingList);
            return;
        }
        // A singular non-message value simply overwrites the existing one, after being copied.
        if (key.getDetails() != FieldType2.MESSAGE) {
            this.fields.putEntry(key, cloneIfBytes(value));
            return;
        }
        Object existing = this.fields.get(key);
        if (existing instanceof LazyMessageField) {
            int marker = LazyMessageField.INIT_MARKER;
            throw new NoSuchMethodError();
        }
        // A message field with no existing value takes a copy of the incoming one.
        if (existing == null) {
            this.fields.putEntry(key, cloneIfBytes(value));
            return;
        }
        if (existing instanceof Duplicable) {
            Duplicable duplicable = (Duplicable) existing;
            Duplicable duplicable2 = (Duplicable) value;
            merged = key.getStatus();
        } else {
            ((ProtoMessage) existing).toBuilder();
            ProtoMessage message = (ProtoMessage) value;
            merged = key.getMessageBuilder().build();
        }
        this.fields.putEntry(key, merged);
    }

    /**
     * Adds up computeFieldSize for every entry, array part and overflow part alike.
     */
    public final int getSerializedSize() {
        int total = 0;
        for (int i = 0; i < this.fields.entries.size(); i++) {
            Map.Entry entry = this.fields.getEntryAt(i);
            total += computeFieldSize((SortableItem) entry.getKey(), entry.getValue());
        }
        for (Map.Entry entry : (Iterable<Map.Entry>) this.fields.getOverflowEntries()) {
            total += computeFieldSize((SortableItem) entry.getKey(), entry.getValue());
        }
        return total;
    }
}
