package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * An MMS header text value (Encoded-string-value, OMA MMS encapsulation): the raw text bytes and
 * the IANA MIBenum of the character set they are written in.
 */
public class EncodedStringValue {
    /** MIBenum of UTF-8, the character set of values built from a String. */
    private static final int UTF_8 = 106;

    private final int characterSet;
    private final byte[] textString;

    public EncodedStringValue(int characterSet, byte[] data) {
        if (data == null) {
            throw new NullPointerException("EncodedStringValue: Text-string is null.");
        }
        this.characterSet = characterSet;
        this.textString = data.clone();
    }

    public EncodedStringValue(String data) {
        this(UTF_8, data.getBytes(StandardCharsets.UTF_8));
    }

    public int getCharacterSet() {
        return characterSet;
    }

    public byte[] getTextString() {
        return textString.clone();
    }

    /**
     * The text decoded with its character set; an unknown set (and 0, "any") reads as ISO-8859-1.
     */
    public String getString() {
        return new String(textString, charsetOf(characterSet));
    }

    private static Charset charsetOf(int mibEnum) {
        switch (mibEnum) {
            case 3:
                return StandardCharsets.US_ASCII;
            case 106:
                return StandardCharsets.UTF_8;
            case 1000:
            case 1013:
                return StandardCharsets.UTF_16BE;
            case 1014:
                return StandardCharsets.UTF_16LE;
            case 1015:
                return StandardCharsets.UTF_16;
            default:
                return StandardCharsets.ISO_8859_1;
        }
    }
}
