/*
 * Schema for messages in message-set form, whose content lives in unknown fields plus optional
 * extensions; each operation goes through the unknown-field schema and, where the type has
 * extensions, the extension schema. hasExtensions is worked out once in the constructor and
 * decides whether merge, equality, hash and size do extension work. parseFrom reads message-set
 * wire format and turns each item group into a length-delimited unknown field numbered by its type
 * id.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public final class GeneratedMessageSchema<T> implements MessageSchema2<T> {
    public final ExtensionSchemaBase<?> extensionSchema;
    public final boolean hasExtensions;
    public final ConnectionHandler messageInfo;
    public final UnknownFieldSchema<?, ?> unknownFieldSchema;

    public GeneratedMessageSchema(UnknownFieldSchema<?, ?> unknownFieldSchema2, ExtensionSchemaBase<?> extensionSchemaBase, ConnectionHandler connectionHandler) {
        this.unknownFieldSchema = unknownFieldSchema2;
        this.hasExtensions = extensionSchemaBase.hasExtensionFor(connectionHandler);
        this.extensionSchema = extensionSchemaBase;
        this.messageInfo = connectionHandler;
    }

    @Override // unnamed.MessageSchema2
    public final boolean isInitialized(T t) {
        return this.extensionSchema.findExtensionByNumber(t).isInitialized();
    }

    @Override // unnamed.MessageSchema2
    public final void mergeFrom(T t, T t2) {
        Class<?> cls = SchemaHelpers.generatedMessageClass;
        UnknownFieldSchema unknownFieldSchema2 = this.unknownFieldSchema;
        // Merges the unknown fields of t2 into those of t and stores the result back on t;
        // extensions are merged afterwards, only when the type has them.
        unknownFieldSchema2.setToMessage(t, unknownFieldSchema2.mergeFromMessages(unknownFieldSchema2.toBuilder(t), unknownFieldSchema2.toBuilder(t2)));
        if (this.hasExtensions) {
            SchemaHelpers.mergeExtensions(this.extensionSchema, t, t2);
        }
    }

    @Override // unnamed.MessageSchema2
    public final boolean isEqual(T t, T t2) {
        // Unknown fields are compared first, so messages that differ there are unequal without any
        // look at extensions.
        if (!this.unknownFieldSchema.toBuilder(t).equals(this.unknownFieldSchema.toBuilder(t2))) {
            return false;
        }
        if (!this.hasExtensions) {
            return true;
        }
        return this.extensionSchema.findExtensionByNumber(t).equals(this.extensionSchema.findExtensionByNumber(t2));
    }

    @Override // unnamed.MessageSchema2
    public final T newInstance() {
        return (T) this.messageInfo.newBuilder().buildPartial();
    }

    @Override // unnamed.MessageSchema2
    public final int computeHashCode(T t) {
        int hashCode = this.unknownFieldSchema.toBuilder(t).hashCode();
        // With extensions the two hashes are mixed as 53 times the unknown-field hash plus the
        // extension hash; for example 2 and 7 give 113.
        return this.hasExtensions ? (hashCode * 53) + this.extensionSchema.findExtensionByNumber(t).fields.hashCode() : hashCode;
    }

    @Override // unnamed.MessageSchema2
    public final int getSerializedSize(T t) {
        UnknownFieldSchema unknownFieldSchema2 = this.unknownFieldSchema;
        // Size of the unknown fields written as message-set items, which is the whole size when
        // the type has no extensions.
        int serializedSizeAsMessageSet = unknownFieldSchema2.getSerializedSizeAsMessageSet(unknownFieldSchema2.toBuilder(t));
        if (!this.hasExtensions) {
            return serializedSizeAsMessageSet;
        }
        SortedFieldMap sortedFieldMap = this.extensionSchema.findExtensionByNumber(t).fields;
        if (sortedFieldMap.entryList.size() > 0) {
            FieldSet.computeEntrySize(sortedFieldMap.getArrayEntryAt(0));
            throw null;
        }
        Iterator it = sortedFieldMap.getOverflowEntries().iterator();
        if (!it.hasNext()) {
            return serializedSizeAsMessageSet;
        }
        FieldSet.computeEntrySize((Map.Entry) it.next());
        throw null;
    }

    @Override // unnamed.MessageSchema2
    public final void makeImmutable(T t) {
        this.unknownFieldSchema.toImmutable(t);
        this.extensionSchema.clearExtension(t);
    }

    @Override // unnamed.MessageSchema2
    public final void writeTo(T t, OutputWriter2 writer) throws IOException {
        Iterator it = this.extensionSchema.findExtensionByNumber(t).iterator();
        if (it.hasNext()) {
            ((TransformableItem) ((Map.Entry) it.next()).getKey()).getDescriptor();
            throw null;
        }
        UnknownFieldSchema unknownFieldSchema2 = this.unknownFieldSchema;
        // Unknown fields are written in message-set item form, the same layout that parseFrom
        // reads.
        unknownFieldSchema2.writeAsMessageSetTo(unknownFieldSchema2.toBuilder(t), writer);
    }

    @Override // unnamed.MessageSchema2
    public final void parseFrom(T t, byte[] bytes, int position, int limit, CacheEntry registers) throws IOException {
        CacheStore message = (CacheStore) t;
        UnknownFieldSetLite unknownFields = message.unknownFields;
        // A message still pointing at the shared DEFAULT_INSTANCE first gets its own new set, so
        // fields parsed here are stored only on this message.
        if (unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
            unknownFields = new UnknownFieldSetLite();
            message.unknownFields = unknownFields;
        }
        while (position < limit) {
            position = WireDecoder.decodeVarint32(bytes, position, registers);
            int tag = registers.intValue;
            // 11 is field 1 with wire type 3 (1 << 3 | 3), the start of a message-set item group.
            if (tag != 11) {
                // Outside item groups, length-delimited fields (wire type 2) are kept as unknown
                // fields and all other wire types are skipped.
                if ((tag & 7) == 2) {
                    position = WireDecoder.decodeUnknownField(tag, bytes, position, limit, unknownFields, registers);
                    continue;
                }
                position = WireDecoder.skipField(tag, bytes, position, limit, registers);
                continue;
            }
            // message-set item group: type id (field 2) and payload (field 3), closed by tag 12
            int typeId = 0;
            ByteSequence payload = null;
            while (position < limit) {
                position = WireDecoder.decodeVarint32(bytes, position, registers);
                int itemTag = registers.intValue;
                int fieldNumber = itemTag >>> 3;
                int wireType = itemTag & 7;
                // A field 2 or 3 arriving with an unexpected wire type falls through to the
                // end-group check and is then skipped like any other field.
                if (fieldNumber != 2) {
                    if (fieldNumber == 3 && wireType == 2) {
                        position = WireDecoder.decodeBytes(bytes, position, registers);
                        payload = (ByteSequence) registers.objectValue;
                        continue;
                    }
                } else if (wireType == 0) {
                    position = WireDecoder.decodeVarint32(bytes, position, registers);
                    // A repeated type id or payload overwrites the earlier one, so the last
                    // occurrence wins.
                    typeId = registers.intValue;
                    continue;
                }
                // 12 is 1 << 3 | 4, the end-group tag matching the 11 that opened the item.
                if (itemTag == 12) {
                    break;
                }
                position = WireDecoder.skipField(itemTag, bytes, position, limit, registers);
            }
            // An item without a payload is dropped, and one without a type id is stored under 0;
            // for example type id 5 becomes tag 5 << 3 | 2 = 42.
            if (payload != null) {
                unknownFields.storeField(typeId << 3 | 2, payload);
            }
        }
        // Stopping anywhere other than exactly at limit means a field ran past the end of the
        // buffer, reported as a truncated message.
        if (position != limit) {
            throw ParseException.truncatedMessage();
        }
    }
}
