/*
 * Contract for reading and replacing the message list stored for each conversation id. setMessages
 * takes a raw ArrayList, so its element type is unchecked.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ConversationId;

import java.util.ArrayList;
import java.util.List;

public interface ConversationHistoryStore {
    @NonNull
    List<ChipItem> getMessages(@NonNull ConversationId conversationId);

    void setMessages(@NonNull ConversationId conversationId, @NonNull ArrayList arrayList);
}
