package com.dortatra.wcl.sdk.mms.util;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;

/**
 * MIME header text: an MMS subject that is not plain printable ASCII goes as an RFC 2047 encoded
 * word.
 */
public final class MimeUtils {

    private MimeUtils() {
    }

    /**
     * Whether the text holds a character outside printable ASCII, so it can't go in a header as it
     * is.
     */
    public static boolean requiresEncoding(@NonNull String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c > 0x7E) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text as a Base64 encoded word in the charset: "=?charset?B?...?=".
     */
    @NonNull
    public static String encodeBase64(@NonNull String charset, @NonNull String text) throws UnsupportedEncodingException {
        return "=?" + charset + "?B?" + Base64.encodeToString(text.getBytes(charset), Base64.NO_WRAP) + "?=";
    }
}
