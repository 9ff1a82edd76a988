package com.dortatra.wcl.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptUtils {

    private static final int BASE_16 = 16;
    private static final int MIN_LENGTH = 32;

    /**
     * Get a SHA1 digest.
     */
    public static String getSHA1(byte[] arg) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.update(arg);
            StringBuilder sb = new StringBuilder(MIN_LENGTH + MIN_LENGTH);
            // Signum 1 keeps the digest positive; toString drops leading zero digits, which the
            // loop below puts back.
            String something = new BigInteger(1, digest.digest()).toString(BASE_16);

            sb.append(something);

            // A SHA-1 digest is 40 hex digits; pad to the full digest length so a digest with
            // leading zero nibbles still comes back as 40 digits.
            while (sb.length() < digest.getDigestLength() * 2) {
                sb.insert(0, '0');
            }
            return sb.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            // Algorithm unavailable: fall through and return null.
        }

        return null;
    }
}
