/*
 * PDU whose no-argument constructor sets message type 134. The other constructor only passes
 * existing headers on.
 */
package unnamed;

/**
 * M-delivery-ind PDU.
 */
public final class DeliveryIndPdu extends GenericPdu {
    public DeliveryIndPdu() throws InvalidHeaderException {
        super();
        setMessageType(134);
    }

    public DeliveryIndPdu(final PduHeaders context) {
        super(context);
    }
}
