/*
 * Message PDU built either from a session context or from a sender, message id and recipients
 * written in a fixed order.
 */
package unnamed;

public final class MessagePdu
extends ug2 {
    public MessagePdu(SessionContext sessionContext) {
        super(sessionContext);
    }

    public MessagePdu(u02 from, byte[] messageId, u02[] to) throws pd3 {
        d(135);
        a.h(from, 137);
        a.l(139, messageId);
        a.k(18, 141);
        a.i(to);
        a.k(128, 155);
    }
}
