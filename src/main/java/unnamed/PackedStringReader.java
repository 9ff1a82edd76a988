/*
 * Reads variable-length integers packed into the chars of a string, with position advancing across
 * calls.
 */
package unnamed;

public final class PackedStringReader {
    public int position;
    public final String source;

    public PackedStringReader(String str) {
        this.source = str;
        this.position = 0;
    }

    public final int readPackedInt() {
        String str = this.source;
        int i = this.position;
        this.position = i + 1;
        char charAt = str.charAt(i);
        // 55296 is 0xD800: a smaller char is the value itself, while a larger one gives its low 13
        // bits (mask 8191) and means more chars follow, so 0xE001 then 2 gives 1 | 2 << 13 =
        // 16385; reading past the end throws from charAt.
        if (charAt < 55296) {
            return charAt;
        }
        int i2 = charAt & 8191;
        int i3 = 13;
        while (true) {
            String str2 = this.source;
            int i4 = this.position;
            this.position = i4 + 1;
            char charAt2 = str2.charAt(i4);
            if (charAt2 >= 55296) {
                i2 |= (charAt2 & 8191) << i3;
                i3 += 13;
            } else {
                return i2 | (charAt2 << i3);
            }
        }
    }
}
