/*
 * Reads the default charset name once, at class load, and flags whether it is SJIS or EUC_JP,
 * ignoring case.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * Character set utilities.
 */
public final class CharsetUtils2 {

    public static final String DEFAULT_CHARSET_NAME = Charset.defaultCharset().name();

    public static final boolean IS_SJIS_OR_EUC_JP =
            ("SJIS".equalsIgnoreCase(DEFAULT_CHARSET_NAME) ||
                    ("EUC_JP".equalsIgnoreCase(DEFAULT_CHARSET_NAME)));
}
