package unnamed;

/**
 * Thrown or reported when a setting id or key names no setting in the app settings tree.
 */
public final class SettingNotFoundException extends RuntimeException {
    public SettingNotFoundException(String message) {
        super(message);
    }
}
