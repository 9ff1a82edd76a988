package unnamed;

/**
 * SMS encoding policy: GSM converts the text to the GSM 7-bit alphabet before sending, UNICODE
 * sends it as written.
 */
public enum CharsetType {
    GSM,
    UNICODE
}
