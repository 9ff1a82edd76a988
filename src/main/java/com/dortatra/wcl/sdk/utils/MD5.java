package com.dortatra.wcl.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of strings, as used to name the private files of the file store.
 *
 */
public final class MD5 {

    private MD5() {
    }

    /**
     * Hashes the UTF-8 bytes of a string.
     *
     * @param p_text the text to hash
     * @return the digest as 32 lowercase hex characters
     */
    public static String hash(String p_text) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException("MD5 digest not available", e);
        }
        byte[] digest = md.digest(p_text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16));
            hex.append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
