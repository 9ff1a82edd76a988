package unnamed;

/**
 * Condition enabled exactly while the handler's callback is set; it is checked fresh on each call.
 */
public final class ValuePresentCondition extends ChatbotInfoProvider {

    public final BroadcastChatRevokeHandler holder;

    public ValuePresentCondition(BroadcastChatRevokeHandler holder) {
        this.holder = holder;
    }

    @Override
    public final boolean isEnabled() {
        return holder.callback != null;
    }
}
