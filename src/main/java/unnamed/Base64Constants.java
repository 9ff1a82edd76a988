/*
 * Holds the standard Base64 alphabet as bytes, built once in the static initializer through
 * SearchKey.Factory.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class Base64Constants {

    @NonNull
    public static final byte[] STANDARD_ALPHABET;

    static {
        SearchKey empty = SearchKey.EMPTY;
        // Index i of the array holds the character for the 6-bit value i, so 0 gives 'A' and 63
        // gives '/'.
        STANDARD_ALPHABET = SearchKey.Factory.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
        // URL-safe alphabet; the result is not kept
        SearchKey.Factory.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }

}
