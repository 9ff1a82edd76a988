package unnamed;

/**
 * Told by the contact manager when a replace of the remote (address book) contacts starts and when
 * it has ended.
 */
public interface OnboardingPageListener {
    void onRemoteContactsReplacing();

    void onContactsReplaced();
}
