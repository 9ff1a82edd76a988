package unnamed;

/**
 * How the app handles SMS, from whether it is the default SMS app and whether RCS is available.
 */
public final class SmsModeManager {

    public enum Mode {
        /** The app is the default SMS app. */
        DEFAULT_SMS_APP,
        /** Not the default SMS app, but RCS is available. */
        RCS_MODE_NOT_DEFAULT_SMS_APP,
        /** Neither the default SMS app nor RCS available. */
        SMS_MODE_NOT_DEFAULT_SMS_APP
    }
}
