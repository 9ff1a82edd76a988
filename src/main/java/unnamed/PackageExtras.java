/*
 * Protocol-buffer style message with four optional fields, each null when absent: nested (1),
 * details (2), flag (3) and label (4). writeTo writes the present fields in that order and then
 * the superclass's unknown fields, and computeSize adds up the same pieces. mergeFrom reads tags
 * until the input ends or the superclass declines an unrecognised field. equals and hashCode treat
 * a null and an empty unknown-field set alike.
 */
package unnamed;

import java.io.IOException;

public final class PackageExtras extends ExtendableMessage<PackageExtras> {
    public static volatile PackageExtras[] _emptyArray;
    public String label = null;
    public Boolean flag = null;
    public DetailsExtras details = null;
    public NestedExtras nested = null;

    @Override
    public final void writeTo(final OutputWriter outputWriter) throws IOException {
        if (this.nested != null) {
            // Field numbers here must match the tags in mergeFrom, where tag = field number · 8 +
            // wire type.
            outputWriter.writeMessage(1, this.nested);
        }
        if (this.details != null) {
            outputWriter.writeMessage(2, this.details);
        }
        if (this.flag != null) {
            outputWriter.writeBool(3, this.flag);
        }
        if (this.label != null) {
            outputWriter.writeString(4, this.label);
        }
        super.writeTo(outputWriter);
    }

    @Override
    public final int computeSize() {
        int computeSize = super.computeSize();
        if (this.nested != null) {
            computeSize += OutputWriter.computeMessageSize(1, this.nested);
        }
        if (this.details != null) {
            computeSize += OutputWriter.computeMessageSize(2, this.details);
        }
        if (this.flag != null) {
            // The value does not affect the size: a bool always takes one byte after its tag.
            this.flag.booleanValue();
            computeSize += OutputWriter.computeBoolSize(3) + 1;
        }
        if (this.label != null) {
            return computeSize + OutputWriter.computeStringSize(4, this.label);
        }
        return computeSize;
    }

    @Override
    public final ProtoMessage mergeFrom(final InputReader inputReader) throws IOException {
        while (true) {
            final int tag = inputReader.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            // 10 = field 1 length-delimited, 18 = field 2 length-delimited, 24 = field 3 varint,
            // 34 = field 4 length-delimited.
            if (tag == 10) {
                // A repeated occurrence merges into the existing sub-message instead of replacing
                // it.
                if (this.nested == null) {
                    this.nested = new NestedExtras();
                }
                inputReader.readMessage(this.nested);
            } else if (tag == 18) {
                if (this.details == null) {
                    this.details = new DetailsExtras();
                }
                inputReader.readMessage(this.details);
            } else if (tag == 24) {
                this.flag = Boolean.valueOf(inputReader.readBool());
            } else if (tag == 34) {
                this.label = inputReader.readString();
            } else if (!super.parseUnknownField(inputReader, tag)) {
                return this;
            }
        }
    }

    @Override
    public final boolean equals(final Object obj) {
        boolean z = false;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PackageExtras)) {
            return false;
        }
        final PackageExtras packageExtras = (PackageExtras) obj;
        if (this.nested == null) {
            if (packageExtras.nested != null) {
                return false;
            }
        } else if (!this.nested.equals(packageExtras.nested)) {
            return false;
        }
        if (this.details == null) {
            if (packageExtras.details != null) {
                return false;
            }
        } else if (!this.details.equals(packageExtras.details)) {
            return false;
        }
        if (this.flag == null) {
            if (packageExtras.flag != null) {
                return false;
            }
        } else if (!this.flag.equals(packageExtras.flag)) {
            return false;
        }
        if (this.label == null) {
            if (packageExtras.label != null) {
                return false;
            }
        } else if (!this.label.equals(packageExtras.label)) {
            return false;
        }
        // A null and an empty unknown-field set count as equal, so a parsed message without
        // unknown fields equals a built one with the same values.
        if (this.unknownFields == null || this.unknownFields.isEmpty()) {
            if (packageExtras.unknownFields == null || packageExtras.unknownFields.isEmpty()) {
                z = true;
            }
            return z;
        }
        return this.unknownFields.equals(packageExtras.unknownFields);
    }

    @Override
    public final int hashCode() {
        int i;
        int i2 = 0;
        // Seeded from the class name and folded with ·31 per field; absent fields add 0, and null
        // and empty unknown fields both add 0, matching equals.
        int hashCode = (this.nested == null ? 0 : this.nested.hashCode()) + ((PackageExtras.class.getName().hashCode() + 527) * 31);
        if (this.details == null) {
            i = 0;
        } else {
            i = this.details.hashCode();
        }
        int hashCode2 = ((i + (hashCode * 31)) * 31) + (this.flag == null ? 0 : this.flag.hashCode());
        if (this.label == null) {
            i = 0;
        } else {
            i = this.label.hashCode();
        }
        int i3 = (i + (hashCode2 * 31)) * 31;
        if (this.unknownFields != null && !this.unknownFields.isEmpty()) {
            i2 = this.unknownFields.hashCode();
        }
        return i3 + i2;
    }

    public PackageExtras() {
        this.unknownFields = null;
        this.cachedSize = -1;
    }
}
