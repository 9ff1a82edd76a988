/*
 * Implements the unknown-field schema over UnknownFieldSet. Each add method builds a wire tag as
 * the field number shifted left three bits, ORed with the wire type, and stores that tag with its
 * value. A message keeps its set in ProtoMessage.unknownFields. getBuilderFromMessage replaces the
 * shared EMPTY set with a fresh one before handing it out, while toImmutable and makeImmutable
 * clear isMutable when building is done. Sizes and output are produced either in normal form or in
 * message-set form, where the field number of each stored tag becomes the item's type id.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class ProtoFieldHelper extends UnknownFieldsSchema {
    /**
     * Wire type 0 leaves the low bits clear, so field 5 gives tag 40.
     */
    @Override
    public final void addVarint(int fieldNumber, long value, Object fields) {
        ((UnknownFieldSet) fields).addField(fieldNumber << 3, value);
    }

    /**
     * Wire type 3 marks a group start; field 2 gives tag 2 << 3 | 3 = 19.
     */
    @Override
    public final void addGroup(int fieldNumber, Object fields, Object subFields) {
        ((UnknownFieldSet) fields).addField(fieldNumber << 3 | 3, (UnknownFieldSet) subFields);
    }

    /**
     * Wire type 2 is length-delimited; field 1 gives tag 10.
     */
    @Override
    public final void addLengthDelimited(Object fields, int fieldNumber, Bytes value) {
        ((UnknownFieldSet) fields).addField(fieldNumber << 3 | 2, value);
    }

    @Override
    public final void writeTo(Object fields, FieldWriter writer) throws IOException {
        ((UnknownFieldSet) fields).writeTo(writer);
    }

    /**
     * Freezes the set in place and returns that same instance.
     */
    @Override
    public final UnknownFieldSet toImmutable(Object fields) {
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet) fields;
        unknownFieldSet.isMutable = false;
        return unknownFieldSet;
    }

    @Override
    public final int getSerializedSize(Object fields) {
        return ((UnknownFieldSet) fields).getSerializedSize();
    }

    /**
     * Returns the live set, which may be the shared EMPTY instance.
     */
    @Override
    public final UnknownFieldSet getFromMessage(Object message) {
        return ((ProtoMessage) message).unknownFields;
    }

    @Override
    public final UnknownFieldSet getBuilderFromMessage(Object message) {
        ProtoMessage protoMessage = (ProtoMessage) message;
        UnknownFieldSet unknownFields = protoMessage.unknownFields;
        // The shared EMPTY set is swapped for a new set owned by this message, so later additions
        // through the returned set reach only this message.
        if (unknownFields == UnknownFieldSet.EMPTY) {
            unknownFields = new UnknownFieldSet();
            protoMessage.unknownFields = unknownFields;
        }
        return unknownFields;
    }

    @Override
    public final int getSerializedSizeAsMessageSet(Object fields) {
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet) fields;
        int size = unknownFieldSet.memoizedSize;
        // A memoizedSize of -1 means no size has been computed yet; the computed total is cached
        // for later calls.
        if (size == -1) {
            size = 0;
            for (int i = 0; i < unknownFieldSet.count; i++) {
                // Dropping the three wire-type bits leaves the field number, which serves as the
                // item's type id.
                int typeId = unknownFieldSet.tags[i] >>> 3;
                // Each entry must hold Bytes here, or the cast throws ClassCastException.
                Bytes value = (Bytes) unknownFieldSet.objects[i];
                // start and end tag of the message set item
                int tagsSize = CodedOutput.computeTagSize(1) << 1;
                // Each item costs its two group tags, plus the type id as a uint32 in field 2 and
                // the payload as bytes in field 3.
                int typeIdSize = CodedOutput.computeUInt32Size(2, typeId) + tagsSize;
                size += CodedOutput.computeBytesSize(3, value) + typeIdSize;
            }
            unknownFieldSet.memoizedSize = size;
        }
        return size;
    }

    /**
     * Wire type 1 is the 64-bit fixed form; field 3 gives tag 25.
     */
    @Override
    public final void addFixed64(int fieldNumber, long value, Object fields) {
        ((UnknownFieldSet) fields).addField(fieldNumber << 3 | 1, value);
    }

    /**
     * Wire type 5 is the 32-bit fixed form; field 3 gives tag 29.
     */
    @Override
    public final void addFixed32(int fieldNumber, int value, Object fields) {
        ((UnknownFieldSet) fields).addField(fieldNumber << 3 | 5, value);
    }

    @Override
    public final void writeAsMessageSetTo(Object fields, FieldWriter writer) throws IOException {
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet) fields;
        // These getClass calls throw NullPointerException on a null set or writer before any item
        // is written.
        unknownFieldSet.getClass();
        writer.getClass();
        for (int i = 0; i < unknownFieldSet.count; i++) {
            // As in the size loop, the tag's field number becomes the type id.
            int typeId = unknownFieldSet.tags[i] >>> 3;
            Object value = unknownFieldSet.objects[i];
            ((CodedFieldWriter) writer).writeMessageSetItem(typeId, value);
        }
    }

    @Override
    public final void setToMessage(Object message, Object fields) {
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet) fields;
        ((ProtoMessage) message).unknownFields = unknownFieldSet;
    }

    /**
     * The builder and the built form share one field, so this works the same as setToMessage.
     */
    @Override
    public final void setBuilderToMessage(Object message, Object fields) {
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet) fields;
        ((ProtoMessage) message).unknownFields = unknownFieldSet;
    }

    @Override
    public final UnknownFieldSet merge(Object fields, Object otherFields) {
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet) fields;
        UnknownFieldSet otherFieldSet = (UnknownFieldSet) otherFields;
        // If the other set equals EMPTY, the first set is returned as is. Otherwise a new set is
        // built: the first set's entries come first, then the other's, and neither input is
        // changed. For example, counts of 2 and 3 give 5 entries, and indexes 2 to 4 come from the
        // other set.
        if (otherFieldSet.equals(UnknownFieldSet.EMPTY)) {
            return unknownFieldSet;
        }
        int count = unknownFieldSet.count + otherFieldSet.count;
        int[] tags = Arrays.copyOf(unknownFieldSet.tags, count);
        System.arraycopy(otherFieldSet.tags, 0, tags, unknownFieldSet.count, otherFieldSet.count);
        Object[] objects = Arrays.copyOf(unknownFieldSet.objects, count);
        System.arraycopy(otherFieldSet.objects, 0, objects, unknownFieldSet.count, otherFieldSet.count);
        return new UnknownFieldSet(count, tags, objects, true);
    }

    /**
     * Freezes whatever set the message holds; if that is EMPTY, the shared instance is the one
     * marked.
     */
    @Override
    public final void makeImmutable(Object message) {
        ((ProtoMessage) message).unknownFields.isMutable = false;
    }

    @Override
    public final UnknownFieldSet newBuilder() {
        // A new set, separate from EMPTY, that additions can be made to.
        return new UnknownFieldSet();
    }
}
