/*
 * A field writer that maps typed protobuf field writes onto a CodedOutput, converting each value
 * to wire form first. Doubles and floats become raw bit patterns, signed varints are
 * zigzag-encoded, and groups are framed by start and end tags. The constructor installs this
 * object as the output's writer. writeGroup hands that writer to the schema, so nested messages
 * write through the same output.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;

public final class ProtoWriter implements FieldWriter {
    public final CodedOutput output;

    public ProtoWriter(CodedOutput output) {
        // Reading the charset makes sure ProtoUtil is initialized
        Charset utf8 = ProtoUtil.UTF_8;
        // A null output is rejected with a NullPointerException naming "output" before any field
        // is set.
        if (output != null) {
            this.output = output;
            // writeGroup depends on this back-reference, so it must be set before any group is
            // written.
            this.output.writer = this;
            return;
        }
        throw new NullPointerException("output");
    }

    public final void writeDouble(int fieldNumber, double value) throws IOException {
        CodedOutput out = this.output;
        // The raw bits keep NaN payloads unchanged; for 1.0 the fixed64 value is
        // 0x3FF0000000000000.
        out.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public final void writeFloat(int fieldNumber, float value) throws IOException {
        CodedOutput out = this.output;
        out.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeUInt64(int fieldNumber, long value) throws IOException {
        this.output.writeUInt64(fieldNumber, value);
    }

    public final void writeObject(int fieldNumber, Object object) throws IOException {
        // ByteSequence values go out as raw extension bytes. Any other object is cast to
        // ConnectionHandler, and the cast throws for other types.
        if (object instanceof ByteSequence) {
            this.output.writeRawMessageSetExtension(fieldNumber, (ByteSequence) object);
            return;
        }
        this.output.writeMessageSetExtension(fieldNumber, (ConnectionHandler) object);
    }

    public final void writeMessage(int fieldNumber, Object object, MessageSchema schema) throws IOException {
        this.output.writeMessage(fieldNumber, (ConnectionHandler) object, schema);
    }

    public final void writeBytes(int fieldNumber, ByteSequence bs) throws IOException {
        this.output.writeBytes(fieldNumber, bs);
    }

    public final void startGroup(int fieldNumber) throws IOException {
        // Wire type 3 is the start-group tag; endGroup writes the matching type 4.
        this.output.writeTag(fieldNumber, 3);
    }

    public final void endGroup(int fieldNumber) throws IOException {
        this.output.writeTag(fieldNumber, 4);
    }

    public final void writeSInt64(int fieldNumber, long value) throws IOException {
        // Zigzag encoding maps small negatives to small unsigned numbers: -1 becomes (-2)^(-1) =
        // 1, 1 becomes 2, and -2 becomes 3.
        this.output.writeUInt64(fieldNumber, value << 1 ^ value >> 63);
    }

    public final void writeGroup(int fieldNumber, Object object, MessageSchema schema) throws IOException {
        ConnectionHandler messageLite = (ConnectionHandler) object;
        CodedOutput out = this.output;
        out.writeTag(fieldNumber, 3);
        schema.writeTo(messageLite, out.writer);
        out.writeTag(fieldNumber, 4);
    }

    public final void writeBool(int fieldNumber, boolean value) throws IOException {
        this.output.writeBool(fieldNumber, value);
    }

    public final void writeInt32(int fieldNumber, int value) throws IOException {
        this.output.writeInt32(fieldNumber, value);
    }

    public final void writeFixed64(int fieldNumber, long value) throws IOException {
        this.output.writeFixed64(fieldNumber, value);
    }

    public final void writeUInt32(int fieldNumber, int value) throws IOException {
        this.output.writeUInt32(fieldNumber, value);
    }

    public final void writeSInt32(int fieldNumber, int value) throws IOException {
        // This is the same zigzag mapping over 32 bits; the shift by 31 copies the sign bit into
        // every position.
        this.output.writeUInt32(fieldNumber, value << 1 ^ value >> 31);
    }

    public final void writeFixed32(int fieldNumber, int value) throws IOException {
        this.output.writeFixed32(fieldNumber, value);
    }

    public final void writeInt64(int fieldNumber, long value) throws IOException {
        // Int64 is written as the same 64 bits through the unsigned varint path, without zigzag.
        this.output.writeUInt64(fieldNumber, value);
    }

    public final void writeSFixed64(int fieldNumber, long value) throws IOException {
        this.output.writeFixed64(fieldNumber, value);
    }

    public final void writeSFixed32(int fieldNumber, int value) throws IOException {
        this.output.writeFixed32(fieldNumber, value);
    }

    public final void writeEnum(int fieldNumber, int value) throws IOException {
        this.output.writeInt32(fieldNumber, value);
    }
}
