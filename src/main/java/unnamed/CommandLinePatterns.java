/*
 * Exposes defaultFlags, a constant set to 0 when the class first loads.
 */
package unnamed;

import java.util.regex.Pattern;

public final class CommandLinePatterns {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
        Pattern.compile("(?<=(\"\\b))(?:(?=(\\\\?)).)*?(?=\")|([^\\n\\s\"]+)");
    }
}
