/*
 * Declares remote chatbot operations, each taking three strings and returning a Play services
 * Task, plus a check of whether the API is enabled.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

@TypeFieldMethodMarker
public interface ChatbotRemoteApi {
    @TypeFieldMethodMarker
    boolean isEnabled();

    @TypeFieldMethodMarker
    Task<Void> createChatbot(String arg1, String arg2, String arg3);

    @TypeFieldMethodMarker
    Task deleteChatbot(String arg1, String arg2, String arg3);

    @TypeFieldMethodMarker
    Task<Void> updateChatbot(String arg1, String arg2, String arg3);
}
