package unnamed;

import androidx.annotation.NonNull;

/**
 * Row checks of the My Bots list (ChatbotMyBotsFragment).
 */
public final class StoreBotUtils {

    private StoreBotUtils() {
    }

    /**
     * True when the row no longer stands for a subscribed bot: it is no bot row, or the bot's
     * subscription ended (2, UNSUBSCRIBED) or is ending (3, UNSUBSCRIBING), see
     * ChatbotsUtils.subscriptionStateToString.
     */
    public static boolean isRemoved(@NonNull ChatMessage2 item) {
        if (!(item instanceof ChatbotItem)) {
            return true;
        }
        final int state = ((ChatbotItem) item).state;
        return state == 2 || state == 3;
    }
}
