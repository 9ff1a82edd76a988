/*
 * Protocol-buffer style message with five optional fields (version, name, metadata, hidden,
 * deleted), where null means unset. mergeFrom reads tagged fields until tag 0, or until the parent
 * refuses an unknown field. writeTo and computeSize cover only the set fields, as field numbers 1
 * to 5, followed by the parent's part. equals and hashCode cover all five fields plus the unknown
 * fields, with null and empty unknown fields treated alike.
 */
package unnamed;

import java.io.IOException;

public final class PackageInfoProto extends ProtoMessage<PackageInfoProto>
{

    public static volatile PackageInfoProto _emptyArray[];
    public Integer version;
    public String name;
    public PackageExtras metadata;
    public Boolean hidden;
    public Boolean deleted;

    public PackageInfoProto()
    {
        version = null;
        name = null;
        metadata = null;
        hidden = null;
        deleted = null;
        unknownFields = null;
        // -1 marks the size as not yet computed.
        cachedSize = -1;
    }

    @Override
    public final MessageBase mergeFrom(CodedInputReader input) throws IOException
    {
        do
        {
            // Each tag is the field number shifted left by 3, ORed with the wire type. So 8 is
            // field 1 varint, 18 is field 2 length-delimited (2<<3|2), 26 is field 3 embedded
            // message, and 32 and 40 are fields 4 and 5 varint.
            int i = input.readTag();
            switch(i)
            {
            default:
                // Unknown tags go to the parent; a false result ends parsing with what has been
                // read so far.
                if(!parseUnknownField(input, i))
                {
                    return this;
                }
                break;

            case 0:
                // Tag 0 means the end of the input.
                return this;

            case 8:
                version = Integer.valueOf(input.readInt());
                break;

            case 18:
                name = input.readString();
                break;

            case 26:
                // An existing metadata object is merged into rather than replaced, so repeated
                // field-3 entries combine.
                if(metadata == null)
                {
                    metadata = new PackageExtras();
                }
                input.readMessage(metadata);
                break;

            case 32:
                hidden = Boolean.valueOf(input.readBool());
                break;

            case 40:
                deleted = Boolean.valueOf(input.readBool());
                break;
            }
        } while(true);
    }

    @Override
    public final void writeTo(CodedOutputWriter output) throws IOException
    {
        // Fields are written in field-number order, and only when set.
        if(version != null)
        {
            output.writeInt(1, version.intValue());
        }
        if(name != null)
        {
            output.writeString(2, name);
        }
        if(metadata != null)
        {
            output.writeMessage(3, metadata);
        }
        if(hidden != null)
        {
            output.writeBool(4, hidden.booleanValue());
        }
        if(deleted != null)
        {
            output.writeBool(5, deleted.booleanValue());
        }
        super.writeTo(output);
    }

    @Override
    public final int computeSize()
    {
        // Starts from the parent's size, which matches the parent part that writeTo writes last.
        int i = super.computeSize();
        if(version != null)
        {
            i += CodedOutputWriter.computeIntSize(1, version.intValue());
        }
        if(name != null)
        {
            i += CodedOutputWriter.computeStringSize(2, name);
        }
        if(metadata != null)
        {
            i += CodedOutputWriter.computeMessageSize(3, metadata);
        }
        if(hidden != null)
        {
            // A bool takes one byte after its tag; for field 4 that is a 1-byte tag plus 1 byte,
            // so 2 bytes.
            i += CodedOutputWriter.computeTagSize(4) + 1;
        }
        if(deleted != null)
        {
            i += CodedOutputWriter.computeTagSize(5) + 1;
        }
        return i;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(obj == this)
        {
            return true;
        }
        // The class is final, so instanceof here matches exactly this class.
        if(!(obj instanceof PackageInfoProto))
        {
            return false;
        }
        obj = (PackageInfoProto)obj;
        // Each field is equal when both are null or both are non-null and equal.
        if(version == null)
        {
            if(((PackageInfoProto) (obj)).version != null)
            {
                return false;
            }
        } else
            if(!version.equals(((PackageInfoProto) (obj)).version))
            {
                return false;
            }
        if(name == null)
        {
            if(((PackageInfoProto) (obj)).name != null)
            {
                return false;
            }
        } else
            if(!name.equals(((PackageInfoProto) (obj)).name))
            {
                return false;
            }
        if(metadata == null)
        {
            if(((PackageInfoProto) (obj)).metadata != null)
            {
                return false;
            }
        } else
            if(!metadata.equals(((PackageInfoProto) (obj)).metadata))
            {
                return false;
            }
        if(hidden == null)
        {
            if(((PackageInfoProto) (obj)).hidden != null)
            {
                return false;
            }
        } else
            if(!hidden.equals(((PackageInfoProto) (obj)).hidden))
            {
                return false;
            }
        if(deleted == null)
        {
            if(((PackageInfoProto) (obj)).deleted != null)
            {
                return false;
            }
        } else
            if(!deleted.equals(((PackageInfoProto) (obj)).deleted))
            {
                return false;
            }
        // A null unknown-field set and an empty one count as equal.
        if(unknownFields == null || unknownFields.isEmpty())
        {
            return ((PackageInfoProto) (obj)).unknownFields == null || ((PackageInfoProto) (obj)).unknownFields.isEmpty();
        } else
        {
            return unknownFields.equals(((PackageInfoProto) (obj)).unknownFields);
        }
    }

    @Override
    public final int hashCode()
    {
        // The hash is seeded from the class, then each field's hash is folded in with
        // multiplications by 31.
        int i = HashUtils2.mixHash(527, 31, PackageInfoProto.class);
        i = (i + (version == null ? 0 : version.hashCode())) * 31;
        i = i + (name == null ? 0 : name.hashCode());
        i = (i * 31 + (metadata == null ? 0 : metadata.hashCode())) * 31;
        i = (i + (hidden == null ? 0 : hidden.hashCode())) * 31;
        i = (i + (deleted == null ? 0 : deleted.hashCode())) * 31;
        // Unknown fields add to the hash only when non-empty, which matches equals.
        return i + (unknownFields != null && !unknownFields.isEmpty() ? unknownFields.hashCode() : 0);
    }
}
