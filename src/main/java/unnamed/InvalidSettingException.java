package unnamed;

/**
 * Thrown or reported when a setting of the app settings tree is declared or used in a way its
 * type doesn't allow.
 */
public final class InvalidSettingException extends RuntimeException {
    public InvalidSettingException(String message) {
        super(message);
    }
}
