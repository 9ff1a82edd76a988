package com.dortatra.wcl.sdk.sms;

/**
 * Exception which MUST be thrown always that GSM character is not supported on coder
 */
public class GsmTranslateException extends RuntimeException
{
    /**
     * Thrown by translateToGsmOrFail for characters with no GSM mapping.
     */
    private static final long serialVersionUID = 1L;
}
