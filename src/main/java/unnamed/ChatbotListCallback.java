/*
 * Chatbot list operations: select or remove by position, refresh, show or hide, and submit new
 * items.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.List;

public interface ChatbotListCallback {
    void onItemRemoved(int chatbotPosition);

    void onItemSelected(int chatbotPosition);

    void refresh();

    void setVisible(boolean visible);

    void submitItems(@NonNull List<SearchLanguageItem> list);
}
