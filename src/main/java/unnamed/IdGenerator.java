/*
 * Builds a random 22-character id from a UUID, Base64-encoded after its first byte is moved and
 * replaced by a marked copy.
 */
package unnamed;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class IdGenerator {
    public static final byte versionBits = Byte.parseByte("01110000", 2);
    public static final byte typeMask = Byte.parseByte("00001111", 2);

    @NonNull
    public static String newUrlSafeId() {
        UUID uuid = UUID.randomUUID();
        // 17 bytes: 16 hold the UUID and the last slot receives the original first byte.
        byte[] uuidArray = new byte[17];
        ByteBuffer byteBuffer = ByteBuffer.wrap(uuidArray);
        byteBuffer.putLong(uuid.getMostSignificantBits());
        byteBuffer.putLong(uuid.getLeastSignificantBits());
        uuidArray = byteBuffer.array();
        // Move the first byte to the end and overwrite its high bits with the version marker
        uuidArray[16] = uuidArray[0];
        // E.g. a first byte 0xA5 becomes 0x75, keeping its low nibble 5 under 0111, while 0xA5
        // itself sits at index 16.
        uuidArray[0] = (byte) (uuidArray[0] & typeMask | versionBits);
        String id = new String(Base64.encode(uuidArray, 11), Charset.defaultCharset());
        // 22 characters carry 132 bits: bytes 0 to 15 plus the high nibble of byte 16, which is
        // the original first byte's high nibble, so every UUID bit survives.
        id = id.substring(0, 22);
        return id;
    }
}
