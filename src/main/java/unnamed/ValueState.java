/*
 * Chatbot info provider whose enabled state depends on whether the given module currently has a
 * modules provider.
 */
package unnamed;

public final class ValueState extends ChatbotInfoProvider {

    public ValueState(BroadcastChatRevokeHandler chatModule) {
        super();
        this.source = chatModule;
    }

    @Override
    public final boolean isEnabled() {
        // Checked on each call, so the result follows later changes to the provider.
        return this.source.modulesProvider != null;
    }

    public final BroadcastChatRevokeHandler source;
}
