package unnamed;

/**
 * Drops the stored SMS latching mode, so its default applies again.
 */
public interface SmsLatchingModeResetter {
    void resetSmsLatchingMode();
}
