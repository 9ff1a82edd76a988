package unnamed;

/**
 * Module key that the chatbots manager names as its prerequisite (see
 * ProviderSettingsHelper.verifyAssertionsEnabled).
 */
public final class ChatbotsModule implements NabTaskHost {
    public static final ChatbotsModule MODULE = new ChatbotsModule();
}
