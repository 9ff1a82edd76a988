/*
 * Holds one default mode constant, set to 0 when the class loads.
 */
package unnamed;

public final class DefaultSettings extends BaseSettings {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }
}
