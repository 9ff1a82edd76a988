/*
 * Builds the bytes that SerializableInputStream reads back. Each write increments a field counter
 * and emits a tag that packs that number with a wire type. It then emits the value as a zigzag
 * varint, little-endian fixed bytes or a length-prefixed byte run. Booleans reuse the varint path,
 * doubles and floats reuse the fixed paths, and strings reuse the byte-array path, so each takes
 * one field number. Nested objects go into the same byte buffer through a second writer whose
 * counter restarts at zero, and toByteArray returns everything written so far.
 */
package com.dortatra.wcl.sdk.utils.serialize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SerializableOutputStream extends  SerializableBase
{
    /**
     * Shared with the nested writers made by writeSerializable, so all output lands in one buffer.
     */
    private final ByteArrayOutputStream mOutput;
    /**
     * Fields written so far. It is pre-incremented, so the first field gets number 1, matching the
     * reader's counter.
     */
    private int                         mFieldNumber;

    /**
     * <p><b>Description:</b></p>
     * num value to little endian
     */
    private void writeLittleEndian32NoTag(int value) throws IOException
    {
        // Writes the lowest byte first to match the reader's assembly order; write(int) keeps only
        // the low eight bits.
        mOutput.write((value>>0)&0xFF);
        mOutput.write((value>>8)&0xFF);
        mOutput.write((value>>16)&0xFF);
        mOutput.write((value>>24)&0xFF);
    }

    /**
     * <p><b>Description:</b></p>
     * num value to little endian
     */
    private void writeLittleEndian64NoTag(long value) throws IOException
    {
        mOutput.write((int)(value>>0)&0xFF);
        mOutput.write((int)(value>>8)&0xFF);
        mOutput.write((int)(value>>16)&0xFF);
        mOutput.write((int)(value>>24)&0xFF);
        mOutput.write((int)(value>>32)&0xFF);
        mOutput.write((int)(value>>40)&0xFF);
        mOutput.write((int)(value>>48)&0xFF);
        mOutput.write((int)(value>>56)&0xFF);
    }

    /**
     * <p><b>Description:</b></p>
     * tag for write byte
     */
    private void writeTag(int fieldNumber, int wireType) throws IOException
    {
        // The field number sits above the three wire-type bits. Field 1 as a varint is 0x08; field
        // 16 gives 128, which takes the two-byte branch as 0x80 0x01.
        int tag = ((fieldNumber<<3)|wireType);
        if ( tag < (1<<7) )
        {
            mOutput.write(tag);
        }
        else if ( tag < (1<<14) )
        {
            mOutput.write((tag&0x7F)|(1<<7));
            mOutput.write(tag>>7);
        }
        else
        {
            writeVarInt32NoTag(tag);
        }
    }

    /**
     * <p><b>Description:</b></p>
     * write 32
     */
    private void writeVarInt32NoTag(int value) throws IOException
    {
        // Emits seven bits at a time, setting the high bit on every byte but the last, so 300
        // becomes AC 02. The unsigned shift makes negative values stop after five bytes.
        while ( (value&~0x7F) != 0 )
        {
            mOutput.write((value&0x7F)|0x80);
            value >>>= 7;
        }
        mOutput.write(value);
    }
    /**
     * <p><b>Description:</b></p>
     * write 64
     */
    private void writeVarInt64NoTag(long value) throws IOException
    {
        // Same scheme for 64 bits, taking at most ten bytes.
        while ( (value&~0x7FL) != 0 )
        {
            mOutput.write(((int)value&0x7F)|0x80);
            value >>>= 7;
        }
        mOutput.write((int)value);
    }

    /**
     * <p><b>Description:</b></p>
     * @return mOutput bytes
     */
    public byte[] toByteArray()
    {
        // ByteArrayOutputStream returns a copy, so later writes do not change an array already
        // returned.
        return mOutput.toByteArray();
    }

    /**
     * <p><b>Description:</b></p>
     * write bool
     * @param value
     * @throws IOException
     */
    public void writeBoolean(boolean value) throws IOException
    {
        // true becomes 1, which zigzag encodes as 2; the reader accepts only decoded values 0 or
        // 1.
        writeInt(value?1:0);
    }

    /**
     * <p><b>Description:</b></p>
     * write byte
     * @param bytes
     * @throws IOException
     */
    public void writeByteArray(byte[] bytes) throws IOException
    {
        // A null array is written as an empty one, so the reader gets a zero-length array rather
        // than null.
        if(bytes==null)
        {
            bytes=new byte[0];
        }
        writeTag(++mFieldNumber,WIRETYPE_LENGTH_DELIMITED);
        // The byte count comes before the data so the reader can check it against the bytes
        // remaining.
        writeVarInt32NoTag(bytes.length);
        mOutput.write(bytes);
    }

    /**
     * <p><b>Description:</b></p>
     * write double
     * @param value
     * @throws IOException
     */
    public void writeDouble(double value) throws IOException
    {
        // Raw bits keep the exact pattern, and the value consumes one field number through
        // writeLongFixed.
        writeLongFixed(Double.doubleToRawLongBits(value));
    }

    /**
     * <p><b>Description:</b></p>
     * write float
     * @param value
     * @throws IOException
     */
    public void writeFloat(float value) throws IOException
    {
        writeIntFixed(Float.floatToRawIntBits(value));
    }

    /**
     * <p><b>Description:</b></p>
     * write int
     * @param value
     * @throws IOException
     */
    public void writeInt(int value) throws IOException
    {
        writeTag(++mFieldNumber,WIRETYPE_VARINT);
        // Zigzag maps small negatives to small unsigned values (-1 to 1, -2 to 3), so they take
        // one byte instead of the five a raw negative int would need.
        writeVarInt32NoTag(zigZagEncode32(value));
    }

    /**
     * <p><b>Description:</b></p>
     * write fixed int
     * @param value
     * @throws IOException
     */
    public void writeIntFixed(int value) throws IOException
    {
        writeTag(++mFieldNumber,WIRETYPE_FIXED32);
        writeLittleEndian32NoTag(value);
    }

    /**
     * <p><b>Description:</b></p>
     * write long
     * @param value
     * @throws IOException
     */
    public void writeLong(long value) throws IOException
    {
        writeTag(++mFieldNumber,WIRETYPE_VARINT);
        // Same for long; without zigzag, a negative long would take ten bytes.
        writeVarInt64NoTag(zigZagEncode64(value));
    }

    /**
     * <p><b>Description:</b></p>
     * write fixed long
     * @param value
     * @throws IOException
     */
    public void writeLongFixed(long value) throws IOException
    {
        writeTag(++mFieldNumber,WIRETYPE_FIXED64);
        writeLittleEndian64NoTag(value);
    }

    /**
     * <p><b>Description:</b></p>
     * write serializable
     * @param object
     * @throws IOException
     */
    public void writeSerializable(ISerializable object) throws IOException
    {
        // Writes no tag or length, and this writer's counter does not move. The nested writer
        // numbers the object's fields from 1 into the shared buffer.
        object.writeTo(new SerializableOutputStream(mOutput));
    }

    /**
     * <p><b>Description:</b></p>
     * write string
     * @param value
     * @throws IOException
     */
    public void writeString(String value) throws IOException
    {
        if ( value == null )
        {
            // A null string is sent as an empty byte array, so the reader cannot tell it apart
            // from an empty string.
            value = new String();
        }
        writeByteArray(value.getBytes("UTF-8"));
    }

    /**
     * <p><b>Description:</b></p>
     * initialize
     */
    public SerializableOutputStream()
    {
        super();
        mOutput = new ByteArrayOutputStream();
    }

    /**
     * <p><b>Description:</b></p>
     * initialize
     */
    private SerializableOutputStream(ByteArrayOutputStream output)
    {
        super();
        // Wraps the parent's buffer instead of creating a new one, so nested output is appended in
        // place.
        mOutput = output;
    }

    /**
     * <p><b>Description:</b></p>
     * encode
     */
    private static int zigZagEncode32(final int n)
    {
        // Shifts left and XORs with the sign spread by the arithmetic shift: -2 gives -4 ^ -1 = 3,
        // and 2 gives 4 ^ 0 = 4.
        return(n<<1)^(n>>31);
    }
    /**
     * <p><b>Description:</b></p>
     * encode
     */
    private static long zigZagEncode64(final long n)
    {
        // 64-bit form of the same mapping, used by writeLong.
        return(n<<1)^(n>>63);
    }
}
