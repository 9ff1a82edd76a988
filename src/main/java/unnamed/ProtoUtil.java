/*
 * Shared helpers for message handling: a UTF-8 charset, an empty byte array, a long-to-int hash
 * and a merge of two messages of one type. The static block runs a size check on the empty array
 * once, when the class loads.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class ProtoUtil {
    public static final Charset UTF_8;
    public static final byte[] EMPTY_BYTES;

    public static int hashLong(long value) {
        // Folds the high 32 bits onto the low ones: for 0x100000001 the XOR gives 0x100000000,
        // which casts to 0, while 5 stays 5.
        return (int) (value ^ (value >>> 32));
    }

    public static CacheStore mergeMessages(Object msg1, Object msg2) {
        ConnectionHandler lhs = (ConnectionHandler) msg1;
        ConnectionHandler rhs = (ConnectionHandler) msg2;

        CacheStore.Builder result = lhs.getInputSource();
        // The merge goes ahead only when rhs is an instance of the class of the builder's default
        // instance; otherwise it throws IllegalArgumentException.
        if (result.defaultInstance.getClass().isInstance(rhs)) {
            result.merge((CacheStore) (MessageBase) rhs);
            return result.build();
        } else {
            throw new IllegalArgumentException(
                    "mergeFrom(MessageLite) can only merge messages of the same type.");
        }
    }

    static {
        UTF_8 = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
        try {
            checkLimit(EMPTY_BYTES.length);
        } catch (InvalidMessageException e) {
            // A failed check becomes an unchecked exception, so class loading itself fails.
            throw new IllegalArgumentException(e);
        }
    }

    // Runs the size checks a parser applies before reading a message of the given length.
    private static void checkLimit(int length) throws InvalidMessageException {
        if (length < 0) {
            // Negative lengths are rejected with InvalidMessageException.
            throw new InvalidMessageException(
                    "CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        if (length > Integer.MAX_VALUE) {
            throw InvalidMessageException.truncated();
        }
    }
}
