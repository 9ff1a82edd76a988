/*
 * Keeps a list of raw fields, each a type value plus payload bytes, and can serialize, size, copy,
 * compare and hash them. getSerializedSize and writeTo walk the list the same way, so toByteArray
 * can allocate an exact buffer and fill it, and equals and hashCode work on those bytes.
 * Serializing or sizing a set whose cachedValue is non-null throws instead.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public final class UnknownFieldSet3 implements Cloneable
{
    public Object cachedValue;
    public ArrayList fieldList;
    
    public UnknownFieldSet3()
    {
        this.fieldList = new ArrayList<>();
    }
    
    public final void writeTo(OutputWriter output)
    throws IOException
    {
        if (this.cachedValue != null)
        {
            // A cached value is not serialized here; fails with a NullPointerException
            throw null;
        }
        for (ByteArrayKey field : (ArrayList<ByteArrayKey>) this.fieldList)
        {
            // Each field is written as its type in varint form, followed by the payload bytes as
            // they are, with no length prefix.
            output.writeVarint(field.type);
            byte[] payload = field.payload;
            int payloadLength = payload.length;
            ByteBuffer byteBuffer = output.buffer;
            // The space check runs before put, so a short buffer throws OutputOverflowException
            // carrying the current position and limit, and nothing of the payload is written.
            if (byteBuffer.remaining() < payloadLength)
            {
                throw new OutputOverflowException(byteBuffer.position(), byteBuffer.limit());
            }
            byteBuffer.put(payload, 0, payloadLength);
        }
    }
    
    public final int getSerializedSize()
    {
        if (this.cachedValue != null)
        {
            throw null;
        }
        int size = 0;
        for (ByteArrayKey field : (ArrayList<ByteArrayKey>) this.fieldList)
        {
            // Mirrors writeTo. For example, if computeVarintSize gives 1 for a field's type and
            // its payload has 3 bytes, that field adds 4; an empty list gives 0.
            size += OutputWriter.computeVarintSize(field.type) + field.payload.length;
        }
        return size;
    }
    
    @Override
    public final Object clone()
    throws CloneNotSupportedException
    {
        Object unknownFieldSet = new UnknownFieldSet3();

        try
        {
            // The copy's list holds the same field objects as this one, not copies of them, and a
            // null list stays null in the copy.
            ArrayList fieldList = this.fieldList;
            if (fieldList == null)
            {
                ((UnknownFieldSet3) unknownFieldSet).fieldList = null;
            }
            else
            {
                ((UnknownFieldSet3) unknownFieldSet).fieldList.addAll(fieldList);
            }

            Object cachedValue = this.cachedValue;
            // The cached value is copied according to its runtime type, and arrays of byte arrays
            // or of messages are copied element by element. A value of any type not listed leaves
            // the copy's cachedValue null.
            if (cachedValue != null)
            {
                if (cachedValue instanceof ProtoMessage)
                {
                    ((UnknownFieldSet3) unknownFieldSet).cachedValue = (ProtoMessage) ((ProtoMessage) cachedValue).clone();
                }
                else if (cachedValue instanceof byte[])
                {
                    ((UnknownFieldSet3) unknownFieldSet).cachedValue = ((byte[]) cachedValue).clone();
                }
                else if (cachedValue instanceof byte[][])
                {
                    byte[][] bytes = (byte[][]) cachedValue;
                    byte[][] cloned = new byte[bytes.length][];
                    ((UnknownFieldSet3) unknownFieldSet).cachedValue = cloned;

                    for (int i = 0; i < bytes.length; i++)
                    {
                        cloned[i] = (byte[]) bytes[i].clone();
                    }
                }
                else if (cachedValue instanceof boolean[])
                {
                    ((UnknownFieldSet3) unknownFieldSet).cachedValue = ((boolean[]) cachedValue).clone();
                }
                else if (cachedValue instanceof int[])
                {
                    ((UnknownFieldSet3) unknownFieldSet).cachedValue = ((int[]) cachedValue).clone();
                }
                else if (cachedValue instanceof long[])
                {
                    ((UnknownFieldSet3) unknownFieldSet).cachedValue = ((long[]) cachedValue).clone();
                }
                else if (cachedValue instanceof float[])
                {
                    ((UnknownFieldSet3) unknownFieldSet).cachedValue = ((float[]) cachedValue).clone();
                }
                else if (cachedValue instanceof double[])
                {
                    ((UnknownFieldSet3) unknownFieldSet).cachedValue = ((double[]) cachedValue).clone();
                }
                else if (cachedValue instanceof ProtoMessage[])
                {
                    ProtoMessage[] messages = (ProtoMessage[]) cachedValue;
                    ProtoMessage[] cloned = new ProtoMessage[messages.length];
                    ((UnknownFieldSet3) unknownFieldSet).cachedValue = cloned;

                    for (int i = 0; i < messages.length; i++)
                    {
                        cloned[i] = (ProtoMessage) messages[i].clone();
                    }
                }
            }

            return unknownFieldSet;
        }
        catch (CloneNotSupportedException exception)
        {
            // A CloneNotSupportedException from a message clone becomes an AssertionError, so the
            // checked exception is not passed on from here.
            throw new AssertionError(exception);
        }
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof UnknownFieldSet3))
        {
            return false;
        }
        UnknownFieldSet3 other = (UnknownFieldSet3) obj;
        if (this.cachedValue != null && other.cachedValue != null)
        {
            throw null;
        }
        // If both lists exist, they are compared element by element using the fields' own equals;
        // otherwise both sides are serialized and their bytes compared.
        if (this.fieldList != null && other.fieldList != null)
        {
            return this.fieldList.equals(other.fieldList);
        }
        return Arrays.equals(this.toByteArray(), other.toByteArray());
    }
    
    @Override
    public final int hashCode()
    {
        byte[] bytes = this.toByteArray();
        int hash = Arrays.hashCode(bytes);
        // The hash is 527 plus the hash of the serialized bytes, so two sets with the same bytes
        // get the same hash.
        return 31 * 17 + hash;
    }
    
    private byte[] toByteArray()
    {
        // The byte array is sized by getSerializedSize before writing, and an IOException from
        // writeTo is rethrown as an unchecked IllegalStateException.
        int size = this.getSerializedSize();
        byte[] result = new byte[size];
        OutputWriter output = new OutputWriter(size, result);
        try
        {
            this.writeTo(output);
            return result;
        }
        catch (IOException exception)
        {
            throw new IllegalStateException(exception);
        }
    }
}
