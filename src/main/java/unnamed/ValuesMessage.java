/*
 * A message with two optional integer fields, field 1 as a 32-bit int and field 2 as a 64-bit
 * long, read and written in protobuf wire format. Null marks an absent field, and absent fields
 * are neither written nor counted in the size. Fields the parser does not know are passed to the
 * base class, and the unknown-field set also takes part in equality and hashing.
 */
package unnamed;

import java.io.IOException;

public final class ValuesMessage extends ExtendableMessage2<ValuesMessage> {

    /**
     * volatile makes an array assigned here visible to every thread.
     */
    public static volatile ValuesMessage[] emptyArray;

    public Integer i = null;
    public Long l = null;

    public ValuesMessage() {
        unknownFields = null;
        cachedSize = -1;
    }

    @Override
    public ValuesMessage mergeFrom(InputReader input) throws IOException {
        while (true) {
            // A tag combines field number and wire type as field << 3 | type, so 8 is field 1 and
            // 16 is field 2, both as varints, matching the numbers writeTo uses. Tag 0 ends the
            // input, and an unknown tag that parseUnknownField declines also ends the read.
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    i = input.readInt32();
                    break;
                }
                case 16: {
                    l = input.readInt64();
                    break;
                }
            }
        }
    }

    @Override
    public void writeTo(OutputWriter output) throws IOException {
        // Present fields are written in field-number order before the base class writes its part.
        if (i != null) {
            output.writeInt32(1, i);
        }
        if (l != null) {
            output.writeInt64(2, l);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSize() {
        int size = super.computeSize();
        // Each present field adds its tag plus encoded value to the base size, the same fields
        // that writeTo emits.
        if (i != null) {
            size += OutputWriter.computeInt32Size(1, i);
        }
        if (l != null) {
            size += OutputWriter.computeInt64Size(2, l);
        }
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ValuesMessage)) {
            return false;
        }
        final ValuesMessage other = (ValuesMessage) o;
        // A null field equals only a null field, and a set field is compared by value.
        if (i == null) {
            if (other.i != null) {
                return false;
            }
        } else if (!i.equals(other.i)) {
            return false;
        }
        if (l == null) {
            if (other.l != null) {
                return false;
            }
        } else if (!l.equals(other.l)) {
            return false;
        }
        // A null unknown-field set and an empty one count as equal.
        if (unknownFields == null || unknownFields.isEmpty()) {
            return other.unknownFields == null || other.unknownFields.isEmpty();
        }
        return unknownFields.equals(other.unknownFields);
    }

    @Override
    public int hashCode() {
        // Starts from a seed made from 527, 31 and the class, then folds in each field, counting
        // an absent one as 0. The unknown fields are added only when non-empty, matching equals,
        // which treats null and empty alike.
        int hash = HashHelper.seed(527, 31, ValuesMessage.class);
        hash = 31 * (hash + (i == null ? 0 : i.hashCode()));
        hash = 31 * (hash + (l == null ? 0 : l.hashCode()));
        hash = hash + (unknownFields == null || unknownFields.isEmpty() ? 0 : unknownFields.hashCode());
        return hash;
    }
}
