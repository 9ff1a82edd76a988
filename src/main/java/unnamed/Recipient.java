package unnamed;

/**
 * Where a file transfer goes, as a recipient handler resolved it: the chat type (1 and 2 single
 * chats, 3 chatbot, 4 broadcast, 5 multiple recipients) and the transfer tech to send with. The
 * subclasses add the addresses.
 */
public abstract class Recipient {
    /**
     * Chat type the recipient was resolved for.
     */
    public final int type;
    /**
     * File transfer tech to send with.
     */
    public final int tech;

    public Recipient(int chatType, int tech) {
        this.type = chatType;
        this.tech = tech;
    }

    /**
     * The recipient's type; by default its chat type.
     */
    public int getRecipientType() {
        return type;
    }

    /**
     * Number of addresses the transfer goes to; one unless a subclass holds a list.
     */
    public int getRecipientCount() {
        return 1;
    }
}
