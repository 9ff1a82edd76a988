package unnamed;

/**
 * Paired getter and setter for the muted and hidden flags: the composer's answers to its input form
 * about the message type, a {@link MessageTypeController} under other names (muted: MMS forced and
 * the MMS mode changed; hidden: MMS allowed and the subject shown).
 * The hidden pair is named isSingleRecipientChat/setSubjectShown: its implementer (the composer) is
 * a Fragment, whose final isHidden() it cannot override; MMS is allowed while the composer addresses
 * a single recipient.
 */
public interface ToggleSettings extends MessageTypeController {
    boolean isMuted();
    void setMuted(boolean muted);

    boolean isSingleRecipientChat();
    void setSubjectShown(boolean shown);

    @Override
    default boolean isMmsForced() {
        return isMuted();
    }

    @Override
    default boolean isMmsAllowed() {
        return isSingleRecipientChat();
    }

    @Override
    default void onMmsModeChanged(boolean isMms) {
        setMuted(isMms);
    }
}
