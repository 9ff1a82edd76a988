package com.dortatra.wcl;

/**
 * Native helpers for local and network time.
 */
public class TimeZoneHelper {

    /**
     * @return local time in milliseconds since January 1, 1970, 00:00:00 UTC
     */
    public native static long localTimeGMT();

    /**
     * @return network time in milliseconds since January 1, 1970, 00:00:00 UTC
     */
    public native static long networkTimeGMT();

    /**
     * Converts an ISO 8601 timestamp to a number of milliseconds since January 1, 1970, 00:00:00 UTC
     *
     * @param iso8601CachedTimestamp ISO 8601 timestamp
     * @return number of milliseconds since January 1, 1970, 00:00:00 UTC
     */
    public native static long fromISO8601(String iso8601CachedTimestamp);

    /**
     * Converts an ISO 8601 timestamp to a number of milliseconds since January 1, 1970, 00:00:00 UTC
     *
     * @param iso8601CachedTimestamp ISO 8601 timestamp
     * @return number of milliseconds since January 1, 1970, 00:00:00 UTC
     */
    public native static long fromISO8601(byte[] iso8601CachedTimestamp);
}
