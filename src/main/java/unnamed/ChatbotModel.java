package unnamed;

import androidx.annotation.Nullable;

/**
 * Base of the chatbot message elements read from JSON with Gson (ChatbotButton, the suggested
 * reply). A parsed element is used only if it reports itself valid, since any field may be
 * missing from the payload.
 */
abstract class ChatbotModel {

    /**
     * Whether every field this element needs came with the payload.
     */
    public abstract boolean isValid();

    /**
     * A postback is usable when present and carrying data; an empty data string still counts.
     */
    static boolean isValidPostback(@Nullable DataResponse postback) {
        return postback != null && postback.hasData();
    }
}
