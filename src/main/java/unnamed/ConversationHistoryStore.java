package unnamed;

import com.dortatra.wcl.ConversationId;

import java.util.ArrayList;
import java.util.List;

public interface ConversationHistoryStore {
    @NeverNull
    List<ChipItem> getMessages(@NeverNull ConversationId conversationId);

    /**
     * The list is untyped; it is the same conversation's list that getMessages returns.
     */
    void setMessages(@NeverNull ConversationId conversationId, @NeverNull ArrayList arrayList);
}
