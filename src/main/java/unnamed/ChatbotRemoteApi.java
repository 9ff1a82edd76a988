package unnamed;

/**
 * Remote chatbot operations; create, delete and update each take three strings and finish
 * asynchronously.
 */
@TypeFieldMethodMarker
public interface ChatbotRemoteApi {
    @TypeFieldMethodMarker
    boolean isEnabled();

    @TypeFieldMethodMarker
    Task2<Void> createChatbot(String arg1, String arg2, String arg3);

    @TypeFieldMethodMarker
    Task2 deleteChatbot(String arg1, String arg2, String arg3);

    @TypeFieldMethodMarker
    Task2<Void> updateChatbot(String arg1, String arg2, String arg3);
}
