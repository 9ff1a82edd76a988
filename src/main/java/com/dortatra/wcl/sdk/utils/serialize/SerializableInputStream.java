/*
 * Decodes a byte array built by SerializableOutputStream one field at a time, in the order the
 * writer produced the fields. Each public read first increments a private field counter. It then
 * checks that the next tag's field number and wire type match that counter and the expected type.
 * Finally it decodes the value as a zigzag varint, a little-endian fixed-width number or a
 * length-prefixed byte run. Nested objects are read by a second reader that shares the same buffer
 * position but counts from zero, so reads must call matching methods in the same order as the
 * writes.
 */
package com.dortatra.wcl.sdk.utils.serialize;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * <p><b>Description:</b> public read class </p>
 defined many function to repeat read data
 */
public class SerializableInputStream extends SerializableBase
{
    /**
     * Read-only view over the caller's bytes. Its position is the read cursor, and nested readers
     * hold this same object, so their reads move it too.
     */
    private ByteBuffer mInput;// ByteBuffer for save bytes
    /**
     * Counts the fields this reader has consumed. Each typed read pre-increments it, so the first
     * expected field number is 1.
     */
    private int        mFieldNumber;// field number

    /**
     * <p><b>Description:</b></p>
     * bytes to mInput
     */
    public SerializableInputStream(byte[] bytes)
    {
        // The position starts at 0. The buffer's byte order is irrelevant because multi-byte
        // values are assembled by hand. Reading past the end throws ByteBuffer's
        // BufferUnderflowException.
        mInput = ByteBuffer.wrap(bytes).asReadOnlyBuffer();
    }

    /**
     * <p><b>Description:</b></p>
     * @return mInput read bytes
     */
    private int readLittleEndian32NoTag() throws IOException
    {
        // Java evaluates operands left to right, so the first byte read lands in the lowest bits;
        // bytes 01 00 00 00 give 1.
        return (
            ((mInput.get()&0xFF)<<0)|
            ((mInput.get()&0xFF)<<8)|
            ((mInput.get()&0xFF)<<16)|
            ((mInput.get()&0xFF)<<24));
    }

    /**
     * <p><b>Description:</b></p>
     * @return mInput long for read bytes
     */
    private long readLittleEndian64NoTag() throws IOException
    {
        return (
            (((long)mInput.get()&0xFF)<<0)|
            (((long)mInput.get()&0xFF)<<8)|
            (((long)mInput.get()&0xFF)<<16)|
            (((long)mInput.get()&0xFF)<<24)|
            (((long)mInput.get()&0xFF)<<32)|
            (((long)mInput.get()&0xFF)<<40)|
            (((long)mInput.get()&0xFF)<<48)|
            (((long)mInput.get()&0xFF)<<56));
    }

    /**
     * <p><b>Description:</b></p>
     * @return the decoded 32-bit varint
     */
    private int readVarInt32NoTag() throws IOException
    {
        // Bytes are signed, so a non-negative byte has its continuation bit clear and ends the
        // varint; values 0 to 127 return here.
        int tmp = mInput.get();
        if ( tmp >= 0 )
        {
            return tmp;
        }
        // Trace for bytes AC 02: the first byte contributes 0x2C = 44; the second is 2, which is
        // non-negative, so the result is 44 | 2<<7 = 300.
        int result = tmp & 0x7F;
        if ( (tmp = mInput.get()) >= 0 )
        {
            result |= tmp << 7;
        }
        else
        {
            result |= (tmp & 0x7F) << 7;
            if ( (tmp = mInput.get()) >= 0 )
            {
                result |= tmp << 14;
            }
            else
            {
                result |= (tmp & 0x7F) << 14;
                if ( (tmp = mInput.get()) >= 0 )
                {
                    result |= tmp << 21;
                }
                else
                {
                    result |= (tmp & 0x7F) << 21;
                    // The fifth byte supplies the top bits. If its continuation bit is still set,
                    // the value came from a sign-extended 64-bit varint, so up to five more bytes
                    // are skipped. A tenth byte that still continues is rejected.
                    result |= (tmp = mInput.get()) << 28;
                    if ( tmp < 0 )
                    {
                        for ( int i = 0;i < 5;i++ )
                        {
                            if ( mInput.get() >= 0 )
                            {
                                return result;
                            }
                        }
                        throw new IOException();
                    }
                }
            }
        }
        return result;
    }

    /**
     * <p><b>Description:</b></p>
     * @return the decoded 64-bit varint
     */
    private long readVarInt64NoTag() throws IOException
    {
        long result = 0;
        // Seven bits per byte over shifts 0 to 63 allows at most ten bytes; a tenth byte with its
        // continuation bit set throws.
        for ( int shift = 0;shift < 64;shift += 7 )
        {
            byte b = mInput.get();
            result |= (long)(b&0x7F)<<shift;
            if ( (b&0x80) == 0 )
            {
                return result;
            }
        }
        throw new IOException();
    }

    /**
     * <p><b>Description:</b></p>
     * verify fieldNumber and type
     * @return boolean
     */
    private boolean verifyTag(int fieldNumber, int wireType) throws IOException
    {
        // The absolute get peeks at the next byte without moving the cursor. Either branch then
        // consumes the tag, even when it does not match.
        int tag;
        // a single-byte tag has its high bit clear (non-negative as a signed byte)
        if ( mInput.get(mInput.position()) >= 0 )
        {
            tag = mInput.get();
        }
        else
        {
            tag = readVarInt32NoTag();
        }
        // The low three bits hold the wire type and the rest hold the field number; for example,
        // field 2 as length-delimited is 2<<3 | 2 = 0x12.
        return(wireType == (tag&0x7)) && (fieldNumber == (tag>>3));
    }

    /**
     * <p><b>Description:</b></p>
     * read boolean
     */
    public boolean readBoolean() throws IOException
    {
        // Goes through readInt, so a boolean uses one field number and a zigzag varint. Any
        // decoded value other than 0 or 1 is rejected.
        int result = readInt();
        if((result!=0)&&(result!=1))
        {
            throw new IOException();
        }
        return result==1;
    }

    /**
     * <p><b>Description:</b></p>
     * read bytes
     */
    public byte[] readByteArray() throws IOException
    {
        // Both the field number and the wire type must match, so a reader that calls methods out
        // of the writer's order fails here.
        if ( !verifyTag(++mFieldNumber,WIRETYPE_LENGTH_DELIMITED) )
        {
            throw  new IOException();
        }

        int lengthInBytes = readVarInt32NoTag();
        // The length is checked against the remaining bytes before allocating, so a corrupt length
        // cannot create a huge array. A zero length yields an empty array, not null.
        if ( lengthInBytes < 0 || lengthInBytes > mInput.remaining() )
        {
            throw  new IOException();
        }

        byte[] result = new byte[lengthInBytes];
        mInput.get(result);

        return result;
    }

    /**
     * <p><b>Description:</b></p>
     * read a double
     */
    public double readDouble() throws IOException
    {
        if ( !verifyTag(++mFieldNumber,WIRETYPE_FIXED64) )
        {
            throw new IOException();
        }
        // The eight bytes are reinterpreted as IEEE 754 bits, mirroring the raw bit pattern the
        // writer stores.
        return Double.longBitsToDouble(readLittleEndian64NoTag());
    }

    /**
     * <p><b>Description:</b></p>
     * read a float
     */
    public float readFloat() throws IOException
    {
        if ( !verifyTag(++mFieldNumber,WIRETYPE_FIXED32) )
        {
            throw  new IOException();
        }
        return Float.intBitsToFloat(readLittleEndian32NoTag());
    }

    /**
     * <p><b>Description:</b></p>
     * read int
     */
    public int readInt() throws IOException
    {
        if ( !verifyTag(++mFieldNumber,WIRETYPE_VARINT) )
        {
            throw new IOException();
        }
        // The varint holds a zigzag-encoded value, so it must be decoded back to a signed int.
        return zigZagDecode32(readVarInt32NoTag());
    }

    /**
     * <p><b>Description:</b></p>
     * read a fixed int
     */
    public int readIntFixed() throws IOException
    {
        if ( !verifyTag(++mFieldNumber,WIRETYPE_FIXED32) )
        {
            throw  new IOException();
        }
        // Returns the raw four bytes with no zigzag step, so negative numbers cost the same four
        // bytes as positive ones.
        return readLittleEndian32NoTag();
    }

    /**
     * <p><b>Description:</b></p>
     * read a long
     */
    public long readLong() throws IOException
    {
        if ( !verifyTag(++mFieldNumber,WIRETYPE_VARINT) )
        {
            throw new IOException();
        }
        // Uses the 64-bit varint reader, which accepts up to ten bytes, before zigzag-decoding.
        return zigZagDecode64(readVarInt64NoTag());
    }

    /**
     * <p><b>Description:</b></p>
     * read a fixed long
     */
    public long readLongFixed() throws IOException
    {
        if ( !verifyTag(++mFieldNumber,WIRETYPE_FIXED64) )
        {
            throw new IOException();
        }
        return readLittleEndian64NoTag();
    }

    /**
     * <p><b>Description:</b></p>
     * read a serializable
     */
    public <T extends ISerializable> T readSerializable(Class<T> cls) throws IOException
    {
    	T object;
    	try
        {
			// Requires an accessible no-argument constructor; any failure to instantiate is
			// wrapped in an IOException.
			object = cls.newInstance();
		}
    	catch (Exception e)
        {
			throw new IOException(e);
    	}
    	// The nested reader shares mInput, so its reads advance this reader's position. It counts
    	// fields from zero, and this reader's counter does not move. No length prefix bounds it,
    	// so readFrom must consume exactly what writeTo produced.
    	object.readFrom(new SerializableInputStream(mInput));
    	return object;
    }

    /**
     * <p><b>Description:</b></p>
     * read a string
     */
    public String readString() throws IOException
    {
        // Decodes as UTF-8, the charset the writer encodes with.
        return new String(readByteArray(), "UTF-8");
    }

    /**
     * <p><b>Description:</b></p>
     * Construct a nested reader over a shared buffer
     */
    private SerializableInputStream(ByteBuffer input)
    {
        super();
        // Keeps the same buffer object rather than a duplicate, which lets the nested and outer
        // readers share one position.
        mInput = input;
    }

    /**
     * <p><b>Description:</b></p>
     * decode
     */
    private static int zigZagDecode32(final int n)
    {
        // Undoes zigzag: 3 gives 1 ^ -1 = -2, and 4 gives 2 ^ 0 = 2. The unsigned shift keeps the
        // sign bit from spreading.
        return(n>>>1)^-(n&1);
    }

    /**
     * <p><b>Description:</b></p>
     * decode
     */
    private static long zigZagDecode64(final long n)
    {
        // Same mapping for 64-bit values read by readLong.
        return(n>>>1)^-(n&1);
    }
}
