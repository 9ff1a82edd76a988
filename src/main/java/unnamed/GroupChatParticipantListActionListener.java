package unnamed;

/**
 * Told how many contacts the remote address book holds, and whether counting succeeded.
 */
public interface GroupChatParticipantListActionListener {
    void onContactsCountLoaded(int count, boolean success);
}
