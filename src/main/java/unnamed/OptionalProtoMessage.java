/*
 * Holds four optional fields in protobuf wire form: an int rank, two nested messages and a
 * boolean, where null means absent. mergeFrom reads tagged fields into these members. writeTo
 * writes each non-null field under field numbers 1 to 4 and then calls the base class. computeSize
 * adds the same fields to the base size. equals and hashCode cover all four fields plus the
 * unknown fields, and treat null and empty unknown fields alike.
 */
package unnamed;

import java.io.IOException;

/**
 * A message that contains a combination of optional field types.
 */
public final class OptionalProtoMessage extends ExtendableMessage2<OptionalProtoMessage> {
    public Integer rank = null;
    public NestedProtoMessage first = null;
    public NestedProtoMessage second = null;
    public Boolean enabled = null;

    @Override
    public ProtoMessage mergeFrom(final InputReader reader) throws IOException {
        while (true) {
            final int tag = reader.readTag();
            // Each tag is the field number shifted left three bits plus the wire type. So 8 is
            // field 1 as a varint, 18 and 26 are fields 2 and 3 as length-delimited messages, and
            // 32 is field 4 as a varint; tag 0 ends the loop.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    rank = reader.readInt32();
                    continue;
                case 18:
                    // An existing nested message is reused, so if the field appears twice in the
                    // input both occurrences are merged into one object rather than the last one
                    // replacing the first.
                    if (first == null) {
                        this.first = new NestedProtoMessage();
                    }
                    reader.readMessage(this.first);
                    continue;
                case 26:
                    if (second == null) {
                        second = new NestedProtoMessage();
                    }
                    reader.readMessage(this.second);
                    continue;
                case 32:
                    this.enabled = reader.readBool();
                    continue;
                default:
                    // Any other tag goes to parseUnknownField, and when that returns false the
                    // loop stops and returns the message as merged so far.
                    if (!parseUnknownField(reader, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public void writeTo(final OutputWriter writer) throws IOException {
        if (rank != null) {
            writer.writeInt32(1, rank);
        }
        if (first != null) {
            writer.writeMessage(2, this.first);
        }
        if (second != null) {
            writer.writeMessage(3, second);
        }
        if (enabled != null) {
            writer.writeBool(4, enabled);
        }

        super.writeTo(writer);
    }

    @Override
    public int computeSize() {
        // Starts from the base class's size and adds exactly the fields writeTo writes, under the
        // same non-null checks.
        int size = super.computeSize();
        if (rank != null) {
            size += OutputWriter.computeInt32Size(1, rank);
        }
        if (first != null) {
            size += OutputWriter.computeMessageSize(2, this.first);
        }
        if (second != null) {
            size += OutputWriter.computeMessageSize(3, second);
        }
        if (enabled != null) {
            // a bool always takes one byte after its tag
            size += OutputWriter.computeTagSize(4) + 1;
        }

        return size;
    }

    public OptionalProtoMessage() {
        this.unknownFields = null;
        // A cachedSize of -1 can never be a real size, because sizes are never negative.
        this.cachedSize = -1;
    }

    public static volatile OptionalProtoMessage[] cachedArray;

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OptionalProtoMessage)) {
            return false;
        }
        final OptionalProtoMessage other = (OptionalProtoMessage) obj;
        if (this.rank == null) {
            if (other.rank != null) {
                return false;
            }
        } else if (!this.rank.equals(other.rank)) {
            return false;
        }
        if (this.first == null) {
            if (other.first != null) {
                return false;
            }
        } else if (!this.first.equals(other.first)) {
            return false;
        }
        if (this.second == null) {
            if (other.second != null) {
                return false;
            }
        } else if (!this.second.equals(other.second)) {
            return false;
        }
        if (this.enabled == null) {
            if (other.enabled != null) {
                return false;
            }
        } else if (!this.enabled.equals(other.enabled)) {
            return false;
        }
        // Null and empty unknown fields count as equal, so a message with none equals one whose
        // unknown-field set is empty.
        if (this.unknownFields != null && !this.unknownFields.isEmpty()) {
            return this.unknownFields.equals(other.unknownFields);
        } else
            if (other.unknownFields != null && !other.unknownFields.isEmpty()) {
                return false;
            }
        return true;
    }

    @Override
    public int hashCode() {
        int code = FileTransferEventListener.mixHash(527, 31, OptionalProtoMessage.class);
        code += (this.rank == null ? 0 : this.rank.hashCode());
        code = code * 31 + (this.first == null ? 0 : this.first.hashCode());
        code = code * 31 + (this.second == null ? 0 : this.second.hashCode());
        code = code * 31 + (this.enabled == null ? 0 : this.enabled.hashCode());
        // The extra multiply makes room for the unknown-field hash, which is 0 for null or empty
        // to match equals.
        code = code * 31;
        code += this.unknownFields == null || this.unknownFields.isEmpty() ? 0 : this.unknownFields.hashCode();
        return code;
    }
}
