package unnamed;

/**
 * Module key that the chat manager names as its prerequisite (see
 * ProviderSettingsHelper.verifyAssertionsEnabled).
 */
public final class ChatModule implements NabTaskHost {
    public static final ChatModule MODULE = new ChatModule();
}
