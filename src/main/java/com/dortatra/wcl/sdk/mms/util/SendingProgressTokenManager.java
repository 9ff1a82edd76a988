package com.dortatra.wcl.sdk.mms.util;

import java.util.HashMap;

/**
 * Progress tokens of the MMS being sent, by message id: a token is stored when a send is queued
 * and dropped when its transaction has sent the PDU.
 */
public final class SendingProgressTokenManager {

    private static final HashMap<Long, Long> TOKENS = new HashMap<>();

    private SendingProgressTokenManager() {
    }

    public static synchronized void put(long messageId, long token) {
        TOKENS.put(messageId, token);
    }

    public static synchronized void remove(long messageId) {
        TOKENS.remove(messageId);
    }
}
