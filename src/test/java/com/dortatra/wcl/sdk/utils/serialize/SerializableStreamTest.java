package com.dortatra.wcl.sdk.utils.serialize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.IOException;

/** The tagged binary format of SerializableOutputStream and SerializableInputStream. */
public class SerializableStreamTest {

    public static class Point implements ISerializable {
        int x;
        String label;

        @Override
        public void readFrom(SerializableInputStream in) throws IOException {
            x = in.readInt();
            label = in.readString();
        }

        @Override
        public void writeTo(SerializableOutputStream out) throws IOException {
            out.writeInt(x);
            out.writeString(label);
        }
    }

    @Test
    public void everyTypeReadsBackInWriteOrder() throws IOException {
        Point point = new Point();
        point.x = -300;
        point.label = "label";
        SerializableOutputStream out = new SerializableOutputStream();
        out.writeInt(Integer.MIN_VALUE);
        out.writeInt(-1);
        out.writeLong(Long.MIN_VALUE);
        out.writeLong(1L << 40);
        out.writeIntFixed(-2);
        out.writeLongFixed(Long.MAX_VALUE);
        out.writeFloat(1.5f);
        out.writeDouble(-0.25);
        out.writeBoolean(true);
        out.writeByteArray(new byte[] {0, -1, 127});
        out.writeString(null);
        out.writeSerializable(point);
        for (int i = 0; i < 10; i++) {
            out.writeLong(i);   // fields 13 to 22: tags of two bytes from field 16 on
        }
        out.writeBoolean(false);

        SerializableInputStream in = new SerializableInputStream(out.toByteArray());
        assertEquals(Integer.MIN_VALUE, in.readInt());
        assertEquals(-1, in.readInt());
        assertEquals(Long.MIN_VALUE, in.readLong());
        assertEquals(1L << 40, in.readLong());
        assertEquals(-2, in.readIntFixed());
        assertEquals(Long.MAX_VALUE, in.readLongFixed());
        assertEquals(1.5f, in.readFloat(), 0f);
        assertEquals(-0.25, in.readDouble(), 0d);
        assertTrue(in.readBoolean());
        assertArrayEquals(new byte[] {0, -1, 127}, in.readByteArray());
        assertEquals("", in.readString());
        Point read = in.readSerializable(Point.class);
        assertEquals(-300, read.x);
        assertEquals("label", read.label);
        for (int i = 0; i < 10; i++) {
            assertEquals(i, in.readLong());
        }
        assertFalse(in.readBoolean());
    }

    @Test
    public void readsThatDoNotMatchTheWrittenFieldFail() throws IOException {
        SerializableOutputStream text = new SerializableOutputStream();
        text.writeString("text");
        assertThrows(IOException.class,
                () -> new SerializableInputStream(text.toByteArray()).readInt());

        SerializableOutputStream two = new SerializableOutputStream();
        two.writeInt(2);
        assertThrows(IOException.class,
                () -> new SerializableInputStream(two.toByteArray()).readBoolean());

        // A length that claims more bytes than the stream holds.
        assertThrows(IOException.class,
                () -> new SerializableInputStream(new byte[] {0x0A, 0x05, 'a'}).readByteArray());
    }
}
