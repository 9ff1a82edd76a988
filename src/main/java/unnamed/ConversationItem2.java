package unnamed;

/**
 * Passes every constructor argument unchanged to RawContact.
 */
public final class ConversationItem2 extends RawContact {
    public ConversationItem2(long id, long parentId, String name, long time, String extra) {
        super(id, parentId, name, time, extra);
    }
}
