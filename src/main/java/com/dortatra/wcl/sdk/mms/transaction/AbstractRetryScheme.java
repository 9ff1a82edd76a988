package com.dortatra.wcl.sdk.mms.transaction;

/**
 * RetryScheme determines the intervals and number of retries before
 * giving up, etc.
 */
public abstract class AbstractRetryScheme {

    /**
     * Direction of a transfer: OUTGOING for sending a PDU, INCOMING for downloading one.
     */
    public final static int OUTGOING = 1; // SEND PDU
    public final static int INCOMING = 2; // DOWNLOAD

    /**
     * Retries already made; subclasses compare it with getRetryLimit() and use it to pick the next
     * interval.
     */
    protected int mRetriedTimes;

    public AbstractRetryScheme(int initRetriedTimes) {
        mRetriedTimes = initRetriedTimes;
    }

    /** @return waiting interval before the next retry */
    public abstract long getWaitingInterval();

    /** @return getRetryLimit - maximum number of retries */
    public abstract int getRetryLimit();
}
