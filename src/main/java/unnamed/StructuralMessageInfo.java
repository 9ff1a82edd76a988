/*
 * Wraps a ConnectionHandler default instance with a RawMessageInfo built from its class, an info
 * string and objects, and answers two flag-bit queries.
 */
package unnamed;

public final class StructuralMessageInfo implements MessageInfo {
    public final ConnectionHandler defaultInstance;
    public final RawMessageInfo messageInfo;

    public StructuralMessageInfo(ConnectionHandler connectionHandler, String info, Object[] objects) {
        this.defaultInstance = connectionHandler;
        this.messageInfo = new RawMessageInfo(connectionHandler.getClass(), info, objects);
    }

    @Override // unnamed.MessageInfo
    public final int getSyntax() {
        // Bit 0 alone decides: flags 3 gives 1, flags 2 gives 2.
        return (this.messageInfo.flags & 1) == 1 ? 1 : 2;
    }

    @Override // unnamed.MessageInfo
    public final boolean isMessageSetWireFormat() {
        // Bit 1 alone decides: flags 2 or 3 give true, flags 0 or 1 give false.
        return (this.messageInfo.flags & 2) == 2;
    }

    @Override // unnamed.MessageInfo
    public final ConnectionHandler getDefaultInstance() {
        return this.defaultInstance;
    }
}
