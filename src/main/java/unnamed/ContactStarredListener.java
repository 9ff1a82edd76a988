package unnamed;

/**
 * Result of a change of a contact's starred (favourite) state through ContactManager.setStarred.
 */
public interface ContactStarredListener {
    /**
     * @param starred the starred state the contact has now
     * @param success whether the change was made
     */
    void onStarredChanged(boolean starred, boolean success);
}
