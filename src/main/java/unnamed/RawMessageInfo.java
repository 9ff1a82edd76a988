/*
 * Holds a message's default instance, its encoded field string and a side table of objects. A flag
 * word is decoded once from the start of the string during construction, and isProto2 and
 * getVersion each read a single bit of it.
 */
package unnamed;

public final class RawMessageInfo implements ResolvedClass {
    public final ProtoMessage info;
    public final String encodedFields;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(ProtoMessage info, String encodedFields, Object[] objects) {
        this.info = info;
        this.encodedFields = encodedFields;
        this.objects = objects;
        int i = 1;
        // The string must not be empty, and any run of chars at or above 0xD800 must end with a
        // lower char, or charAt throws. Example: chars 0xE001 then 0x0002 give 1 | (2 << 13) =
        // 16385.
        char charAt = encodedFields.charAt(0);
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        // Flags are packed as 13-bit chunks in chars at or above 0xD800, ending with a lower char
        int i2 = charAt & 8191;
        int i3 = 13;
        while (true) {
            int i4 = i + 1;
            char charAt2 = encodedFields.charAt(i);
            if (charAt2 >= 55296) {
                i2 |= (charAt2 & 8191) << i3;
                i3 += 13;
                i = i4;
            } else {
                this.flags = i2 | (charAt2 << i3);
                return;
            }
        }
    }

    @Override // unnamed.ResolvedClass
    public final ProtoMessage getDefaultInstance() {
        return this.info;
    }

    @Override // unnamed.ResolvedClass
    public final boolean isProto2() {
        return (this.flags & 2) == 2;
    }

    @Override // unnamed.ResolvedClass
    public final int getVersion() {
        // Bit 0 set gives 1, otherwise 2. For 16385 this returns 1, and isProto2 is false because
        // bit 1 is clear.
        return (this.flags & 1) == 1 ? 1 : 2;
    }

    public final String getEncodedInfo() {
        return this.encodedFields;
    }

    public final Object[] getObjects() {
        return this.objects;
    }
}
