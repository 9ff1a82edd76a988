package unnamed;

import kotlin.text.Regex;

/**
 * Regex matching a 15-digit number
 *
 */
public final class ImeiPatterns {

    @i84
    public static final Regex imeiRegex = new Regex(
            "\\d{15}"
    );

}
