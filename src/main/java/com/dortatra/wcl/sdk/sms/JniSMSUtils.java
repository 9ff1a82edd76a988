/*
 * Declares native helpers that generate an SMS id from a number id and MIME Base64-encode text
 * from a given charset.
 */
package com.dortatra.wcl.sdk.sms;

/**
 * Native SMS helper functions.
 */
public class JniSMSUtils
{
    public static native String generateSMSId(final String numberId, final boolean isLocalNumberId);

    public static native String encodeMIMEBase64(final String text, final String charSetIn);
}
