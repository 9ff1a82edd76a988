/*
 * Abstract contract for handling the unknown fields of a message type T with builder type B. It
 * creates, merges and freezes unknown-field data, adds varint fields, and serialises and sizes
 * that data, normally or as a message set.
 */
package unnamed;

import java.io.IOException;

public abstract class UnknownFieldSchema<T, B> {
    public abstract void addVarintField(int i, long j, Object obj);

    public abstract void setToMessage(Object obj, T t);

    public abstract void toImmutable(Object obj);

    public abstract UnknownFieldData toBuilder(Object obj);

    public abstract UnknownFieldData newBuilder();

    /**
     * Writers may throw IOException; the reverse variant emits the fields in the opposite order to
     * writeFields.
     */
    public abstract void writeFieldsInReverse(T t, FieldWriter writer) throws IOException;

    public abstract UnknownFieldData mergeFromMessages(Object obj, Object obj2);

    public abstract void writeFields(T t, FieldWriter writer) throws IOException;

    public abstract int getSerializedSize(T t);

    public abstract int getSerializedSizeAsMessageSet(T t);
}
