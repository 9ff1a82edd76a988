/*
 * Holds the constant 0 and, when the class loads, looks up a Logger named after the class without
 * keeping it.
 */
package unnamed;

import java.util.logging.Logger;

@ApiMarker2
public final class LoggerHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Logger.getLogger(LoggerHolder.class.getName());
    }
}
