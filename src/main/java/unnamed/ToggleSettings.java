package unnamed;

/**
 * Paired getter and setter for the muted and hidden flags.
 * The hidden pair is named isSingleRecipientChat/setSingleRecipientChat: its implementer (the
 * composer) is a Fragment, whose final isHidden() it cannot override; the flag it keeps is whether
 * the composer addresses a single recipient.
 */
public interface ToggleSettings {
    boolean isMuted();
    void setMuted(boolean muted);

    boolean isSingleRecipientChat();
    void setSingleRecipientChat(boolean hidden);
}
