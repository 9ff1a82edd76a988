/*
 * Base for protobuf-style messages that keep the fields they do not recognise. storeUnknownField
 * copies the raw bytes of each skipped field into a per-field-number entry in unknownFields. That
 * set is a pair of arrays kept in ascending field-number order and searched by binary search.
 * writeTo and computeSize then emit and measure those entries in the same order, and clone gives
 * the copy a cloned set.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base class for a message that keeps track of its unknown fields.
 *
 * @param <M> The type of message.
 */
@SuppressWarnings("unchecked")
public abstract class ExtendableMessage2<M extends ExtendableMessage2<M>>
        extends ProtoMessage
{
    /**
     * Map of field numbers to unknown field data.  Lazily created.
     */
    public UnknownFieldSet2 unknownFields;

    /**
     * Called by subclasses to parse an unknown field.
     *
     * @return {@code false} if the reader did not skip the field, {@code true} otherwise.
     */
    public final boolean storeUnknownField(InputReader in, final int tag) throws IOException
    {
        // startPos is taken before skipping, so the bytes the reader moves over can be copied out
        // afterwards.
        final int startPos = in.position;
        // If the reader does not skip the tag, nothing is stored and false is returned to the
        // caller.
        if (!in.skipField(tag))
        {
            return false;
        }
        // The low three bits of a tag hold the wire type, so shifting them off gives the field
        // number; for example, tag 26 gives field 3.
        final int fieldNumber = tag >>> 3;

        final int length = in.position - startPos;
        byte[] bytes;
        // A zero-length skip reuses the shared empty byte array instead of allocating a new one.
        if ((length) == 0)
        {
            bytes = CoroutineUtils2.EMPTY_BYTES;
        }
        else
        {
            bytes = new byte[length];
            System.arraycopy(in.buffer, startPos, bytes, 0, length);
        }
        ByteArrayKey byteArrayKey = new ByteArrayKey(tag, bytes);

        UnknownFieldSet3 unknownField;
        // The set is created lazily on the first unknown field, so it stays null for messages that
        // have none.
        if (unknownFields == null)
        {
            unknownField = null;
            unknownFields = new UnknownFieldSet2();
        }
        else
        {
            final int index = unknownFields.binarySearch(fieldNumber);
            unknownField = (index >= 0) ? unknownFields.entries[index] : null;
            // A DELETED slot counts as absent, so a new entry is created for it below.
            if (unknownField == UnknownFieldSet2.DELETED)
            {
                unknownField = null;
            }
        }

        if (unknownField == null)
        {
            unknownField = new UnknownFieldSet3();
            final UnknownFieldSet2 fields = unknownFields;
            // The search runs again because the set may have just been created. A hit here means
            // the slot held DELETED, and it is overwritten in place.
            final int index = fields.binarySearch(fieldNumber);
            if (index >= 0)
            {
                fields.entries[index] = unknownField;
            }
            else
            {
                // A miss returns the bitwise complement of the insertion point; for example, -3
                // means insert at index 2.
                final int insertAt = ~index;
                final int size = fields.size;
                // If the insertion point holds a DELETED slot, that slot is reused without
                // shifting or growing the arrays.
                if (insertAt < size && fields.entries[insertAt] == UnknownFieldSet2.DELETED)
                {
                    // Reuse the deleted slot
                    fields.fieldNumbers[insertAt] = fieldNumber;
                    fields.entries[insertAt] = unknownField;
                }
                else
                {
                    if (size >= fields.fieldNumbers.length)
                    {
                        // Grow both arrays
                        int newByteSize = (size + 1) << 2;
                        // The new capacity is the needed count times four bytes, rounded up to the
                        // smallest 2^shift - 12, then divided by four. For example, size 1 needs 8
                        // bytes, 20 is the first fit, so capacity is 5; size 5 needs 24 bytes, 52
                        // fits, so capacity is 13.
                        for (int shift = 4; shift < 32; shift++)
                        {
                            final int candidate = (1 << shift) - 12;
                            if (newByteSize <= candidate)
                            {
                                newByteSize = candidate;
                                break;
                            }
                        }
                        final int capacity = newByteSize / 4;
                        final int[] newFieldNumbers = new int[capacity];
                        final UnknownFieldSet3[] newEntries = new UnknownFieldSet3[capacity];
                        System.arraycopy(fields.fieldNumbers, 0, newFieldNumbers, 0, fields.fieldNumbers.length);
                        System.arraycopy(fields.entries, 0, newEntries, 0, fields.entries.length);
                        fields.fieldNumbers = newFieldNumbers;
                        fields.entries = newEntries;
                    }
                    // Entries from the insertion point to the end move up one slot, so the field
                    // numbers stay sorted.
                    final int moveCount = fields.size - insertAt;
                    if (moveCount != 0)
                    {
                        // Shift the following entries to make room
                        System.arraycopy(fields.fieldNumbers, insertAt, fields.fieldNumbers, insertAt + 1, moveCount);
                        System.arraycopy(fields.entries, insertAt, fields.entries, insertAt + 1, fields.size - insertAt);
                    }
                    fields.fieldNumbers[insertAt] = fieldNumber;
                    fields.entries[insertAt] = unknownField;
                    fields.size++;
                }
            }
        }

        // An entry that still holds a raw list just gets this field's bytes appended.
        if (unknownField.fieldList != null)
        {
            unknownField.fieldList.add(byteArrayKey);
        }
        else if (unknownField.cachedValue instanceof ProtoMessage)
        {
            final InputReader unknownFieldsIn = new InputReader(
                    bytes.length, bytes);
            int size = unknownFieldsIn.readVarint32();
            // A cached message is merged only when the bytes are exactly a varint length followed
            // by that many bytes, and a negative length counts as a ten-byte varint. For example,
            // 6 bytes that start with a one-byte length of 5 pass, since 5 == 6 - 1.
            if (size == (bytes.length - (size >= 0 ? OutputWriter.computeVarint32Size(size) : 10)))
            {
                ProtoMessage value = ((ProtoMessage) unknownField.cachedValue).mergeFrom(unknownFieldsIn);
                unknownField.cachedValue = value;
                unknownField.fieldList = null;
            }
            else
            {
                throw MessageParseException.create();
            }
        }
        else if (unknownField.cachedValue instanceof ProtoMessage[])
        {
            List<ByteArrayKey> list = Collections.singletonList(byteArrayKey);
            throw null;
        }
        else if (unknownField.cachedValue instanceof ProtoValue)
        {
            List<ByteArrayKey> list = Collections.singletonList(byteArrayKey);
            throw null;
        }
        else if (unknownField.cachedValue instanceof ProtoValue[])
        {
            List<ByteArrayKey> list = Collections.singletonList(byteArrayKey);
            throw null;
        }
        else
        {
            List<ByteArrayKey> list = Collections.singletonList(byteArrayKey);
            throw null;
        }
        return true;
    }

    @Override
    public void writeTo(final OutputWriter output) throws IOException
    {
        if (unknownFields == null)
        {
            return;
        }

        // Entries are written in ascending field-number order, and only the first size slots are
        // used.
        for (int i = 0; i < unknownFields.size; i++)
        {
            unknownFields.entries[i].writeTo(output);
        }
    }

    @Override
    public int computeSize()
    {
        int size = 0;
        if (unknownFields == null)
        {
            return size;
        }
        for (int i = 0; i < unknownFields.size; i++)
        {
            size += unknownFields.entries[i].getSerializedSize();
        }
        return size;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public final Object clone() throws CloneNotSupportedException
    {
        // The copy's unknownFields is set to the result of cloning this message's set. When this
        // message has none, the field is left as super.copy set it.
        final ExtendableMessage2<?> copy = (ExtendableMessage2<?>) super.copy();
        final Charset charset = ProtoInternal.CHARSET;
        if (unknownFields != null)
        {
            copy.unknownFields = (UnknownFieldSet2) unknownFields.clone();
        }
        return copy;
    }

    @Override
    public final ProtoMessage copy() throws CloneNotSupportedException
    {
        // Delegates to clone, so copy and clone return the same kind of result.
        return (ExtendableMessage2<?>) clone();
    }
}
