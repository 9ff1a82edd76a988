package unnamed;

/**
 * Listener of the dialer digits field: the dialer screen, which ActionCallbackWrapper updates on
 * every change of the typed number.
 */
public interface DigitsTextListener {
}
