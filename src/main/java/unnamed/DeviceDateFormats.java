package unnamed;

/**
 * Date formats of the dates in the device management server's device list, tried in order.
 */
public final class DeviceDateFormats {

    /**
     * ISO 8601 times in UTC, with and without milliseconds.
     */
    public static final String[] DATE_FORMAT_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'"
    };

    private DeviceDateFormats() {
    }
}
