/*
 * Two-way lookup between integer charset codes and charset name strings. Parallel arrays pair
 * codes[i] with names[i], a static initializer fills both maps once when the class loads, and
 * getCharsetName reads codeToName, throwing when a code has no entry.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class CharsetTable {

    /**
     * Position matters: entry i pairs with codes[i], so both arrays must change together and keep
     * the same length.
     */
    public static final String[] names =
            {"*",
                    "us-ascii",
                    "iso-2022-jp",
                    "iso-2022-cn",
                    "iso-2022-kr",
                    "iso-8859-1",
                    "iso-8859-2",
                    "iso-8859-3",
                    "iso-8859-4",
                    "iso-8859-5",
                    "iso-8859-6",
                    "iso-8859-7",
                    "iso-8859-8",
                    "iso-8859-9",
                    "shift_JIS",
                    "EUC_JP",
                    "EUC-KR",
                    "maccyrillic",
                    "utf-8",
                    "big5",
                    "iso-10646-ucs-2",
                    "utf-16",
                    "utf-16be",
                    "utf-16le",
                    "utf-32be",
                    "utf-32le",
                    "ibm855",
                    "koi8-r",
                    "ibm866",
                    "windows-1251",
                    "windows-1252",
                    "windows-1253",
                    "windows-1255"};

    private static final int[] codes =
            {0,
                    3,
                    39,
                    104,
                    37,
                    4,
                    5,
                    6,
                    7,
                    8,
                    9,
                    10,
                    11,
                    12,
                    17,
                    18,
                    38,
                    77,
                    106,
                    2026,
                    1000,
                    1015,
                    1013,
                    1014,
                    1018,
                    1019,
                    2046,
                    2084,
                    2086,
                    2251,
                    2252,
                    2253,
                    2255};

    /**
     * Only the static block fills these maps. Keys are exact, so nameToCode needs the spelling and
     * case used in names, such as shift_JIS rather than Shift_JIS.
     */
    public static final HashMap<Integer, String> codeToName = new HashMap<>();
    public static final HashMap<String, Integer> nameToCode = new HashMap<>();
    static {

        // The bound 32 covers indexes 0 to 32, all 33 pairs, so a new pair needs the bound raised
        // too; at i = 18, code 106 maps to utf-8 and back.
        for (int i = 0; i <= 32; i++)
        {
            codeToName.put(codes[i], names[i]);
            nameToCode.put(names[i], codes[i]);
        }

    }

    /**
     * Code 106 gives utf-8, while a code absent from the table, such as 1, throws
     * UnsupportedEncodingException without a message.
     */
    public static String getCharsetName(final int code) throws UnsupportedEncodingException {
        String name = codeToName.get(code);
        if (name == null) {
            throw new UnsupportedEncodingException();
        }
        return name;
    }
}
